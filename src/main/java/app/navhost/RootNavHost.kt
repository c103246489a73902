package app.navhost

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavController
import notify.BaseUrls

/** The auth pages the login screen links to (forgot_password, seller, faq): that page of the web app; back returns to login. */
@Composable
fun RootNavHost(navController: NavController, startDestination: String?) {
    BackHandler { navController.popBackStack() }
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                webViewClient = WebViewClient()
                settings.javaScriptEnabled = true
                loadUrl(BaseUrls.baseUrl() + startDestination.orEmpty())
            }
        },
        modifier = Modifier.fillMaxSize()
    )
}
