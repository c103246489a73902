package app.ui.shell

import java.time.Duration
import kotlinx.coroutines.time.delay

suspend fun closeWebView() {

    delay(Duration.ofMillis(200))
    currentWebView?.apply {
        stopLoading()
        removeAllViews() // Removes all views from the WebView
        clearCache(true) // Clears the cache
        clearHistory()
        destroy()
    }
    // Cleared so the next WebViewComponent builds a new WebView instead of reusing this destroyed
    // one.
    currentWebView = null
}
