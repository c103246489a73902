package app.ui.shell

import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback

/** Registered on the web view as AndroidJavascriptInterface: hands each message of the page to navigationHandler. */
class JavascriptBridge {
    @JavascriptInterface
    fun postMessage(message: String) {
        navigationHandler?.onMessage(message)
    }
}

/** Logs what a script run for the action returned. */
class JsResultCallback(private val action: String?) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        Log.d("WebViewComponent", "$action: $value")
    }
}
