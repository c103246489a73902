/*
 * Hosts one shared WebView in Compose that shows the app's web pages and drives them from native
 * code. WebViewComponent turns path into a full URL on BaseUrls.baseUrl(). When loadNew is false,
 * it configures the shared view, installs clients for link routing and file picking, sets cookies
 * and loads the URL. Otherwise it sends a CustomEvent, chosen by action, into the page already
 * loaded. setCookies needs currentWebView to be assigned first, and closeWebView tears down that
 * same instance.
 */
package app.ui.shell

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.webkit.WebViewClientCompat
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.compose.runtime.MutableState
import navigation.NavigationHandler
import notify.BaseUrls
import org.json.JSONObject
import wh.AppDimens
import util.hasText

/**
 * Replaced on every composition of WebViewComponent, including with null when no handler is
 * passed.
 */
var navigationHandler: NavigationHandler? = null

/**
 * The single WebView reused across compositions, so page state survives recomposition;
 * closeWebView destroys it and resets this to null.
 */
@SuppressLint("StaticFieldLeak")
var currentWebView: WebView? = null

@SuppressLint("SetJavaScriptEnabled", "CoroutineCreationDuringComposition")
@Composable
fun WebViewComponent(
    action: String? = "",
    path: String? = "",
    token: String = "",
    loadNew: Boolean? = false,
    navHandler: NavigationHandler? = null,
    cookies: HashMap<String, String> = HashMap(),
    showPadding: Boolean? = false,
    launcher: ActivityResultLauncher<Array<String>>? = null,
    filePathCallback: MutableState<ValueCallback<Array<Uri>>?>? = null
) {
    var currentUrl: String
    var endPoint: String
    var parsedPath: String? = path

    var context = LocalContext.current
    // For path "/orders", currentUrl becomes baseUrl() followed by "orders" and endPoint stays
    // "/orders"; a null or empty path falls back to the dashboard.
    if (parsedPath.isNullOrEmpty()) {
        currentUrl = BaseUrls.baseUrl() + "dashboard"
        endPoint = "/dashboard"
    } else {
        currentUrl = BaseUrls.baseUrl() + parsedPath.removePrefix("/")
        endPoint = parsedPath
    }

    // Reuses the shared view when one exists, and otherwise builds a new one from the
    // composition's context.
    val lView = currentWebView ?: WebView(context)

    navigationHandler = navHandler

    // A null loadNew takes the else branch, as true does, so no setup or initial load happens. The
    // setup and load run once for a web view and URL, not again on each recomposition.
    if (loadNew == false) {
        // Because the key includes currentUrl, a new path reruns this whole setup and loads the
        // new address.
        remember(lView, currentUrl) { lView.apply {

            // Every load fetches from the network instead of the HTTP cache.
            settings.cacheMode = WebSettings.LOAD_NO_CACHE

            settings.apply {

                javaScriptEnabled = true;

                setSupportZoom(false)
                loadWithOverviewMode = true

                // Lets page scripts call window.open without a user gesture.
                javaScriptCanOpenWindowsAutomatically = true
                domStorageEnabled = true
                setAllowContentAccess(true)
                useWideViewPort = true
                setAllowFileAccess(true);
            }

            webViewClient = object : WebViewClientCompat() {

                override fun shouldInterceptRequest(
                    view: WebView?,
                    request: WebResourceRequest?
                ): WebResourceResponse? {
                    // Returning the default response lets the WebView fetch every resource itself.
                    return super.shouldInterceptRequest(view, request)
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    val cookies = CookieManager.getInstance().getCookie(url)
                    Log.d("Heres a cookie for you", "Eat a cookie:" + (cookies != null))
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    request: WebResourceRequest
                ): Boolean {
                    val requestUrl = request.url.toString()

                    // Links outside the app's own hosts open in an external app
                    if (!isAppUrl(request.url, BaseUrls.baseUrl()) && !isAppUrl(request.url, BaseUrls.secondaryBaseUrl())) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(requestUrl))
                        // Needed so startActivity works even when the context is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                        return true
                    }

                    // Returning false keeps in-app links inside this WebView.
                    return false
                }

                override fun onReceivedError(
                    view: WebView,
                    errorCode: Int,
                    description: String?,
                    failingUrl: String?
                ) {

                }

            }

            webChromeClient = object : WebChromeClient() {

                override fun onShowFileChooser(
                    webView: WebView?,
                    filePathCallbackVal: ValueCallback<Array<Uri>>?,
                    fileChooserParams: FileChooserParams?
                ): Boolean {
                    // Any earlier unanswered request is resolved as cancelled before the new
                    // callback replaces it, so the page is not left waiting.
                    filePathCallback?.value?.onReceiveValue(null)

                    filePathCallback?.value = filePathCallbackVal

                    // Returning true commits to calling the stored callback later with the picked
                    // images.
                    launcher?.launch(arrayOf("image/*"))
                    return true
                }
            }

            // Page scripts reach the bridge object as window.AndroidJavascriptInterface.
            addJavascriptInterface(JavascriptBridge(), "AndroidJavascriptInterface")

            // Must be assigned before setCookies, which returns early while currentWebView is
            // null.
            currentWebView = lView

            setCookies(
                urlStr = currentUrl,
                hashMapForCookie = cookies
            )

            // Loads only after the cookies are written, so the first request carries them.
            loadUrl(currentUrl)
        } }
    } else {
        lView.apply {
            var scriptToExecute = ""
            // Actions are matched exactly and case-sensitively; any other value, including null,
            // leaves the script empty.
            when (action) {
                "REFRESH" -> {
                    setCookies(
                        urlStr = currentUrl,
                        hashMapForCookie = cookies
                    )
                    // JSONObject.quote makes a safe JS string literal: a token abc"d is written as
                    // "abc\"d".
                    scriptToExecute = if (hasText(token)) {
                        "window.dispatchEvent(new CustomEvent('AppEvent_TokenRefreshed', { detail: { token: ${JSONObject.quote(token)} } }));"
                    } else {
                        ""
                    }
                }

                "Logout" -> {
                    scriptToExecute =
                        "window.dispatchEvent(new CustomEvent('AppEvent_Logout'));"
                }

                "to" -> {
                    scriptToExecute =
                        "window.dispatchEvent(new CustomEvent('AppEvent_Navigate', { detail: { to: ${JSONObject.quote(endPoint)} } }));"
                }

                else -> {

                }
            }

            // evaluateJavascript has to run on the UI thread, so it is posted on the Main
            // dispatcher rather than run during composition.
            CoroutineScope(Dispatchers.Main).launch {
                evaluateJavascript(scriptToExecute, JsResultCallback(action))
            }
        }
    }

    var modifier: Modifier = Modifier.fillMaxSize()

    // Only false adds the bottom space; true or null gives the WebView the full height.
    if (showPadding == false) {
        modifier = modifier.padding(bottom = AppDimens.space60)
    }

    // The factory hands back the same shared view instead of creating one.
    AndroidView(modifier = modifier, factory = {

        // The shared WebView must be detached from its previous parent before reuse
        val parentView = lView.parent as? ViewGroup
        parentView?.removeView(lView)
        lView
    })


}

private fun isAppUrl(url: Uri, base: String): Boolean {
    val baseUri = Uri.parse(base)
    return baseUri.host != null &&
        url.scheme.equals(baseUri.scheme, ignoreCase = true) &&
        url.host.equals(baseUri.host, ignoreCase = true) &&
        url.port == baseUri.port &&
        (url.path ?: "").startsWith(baseUri.path ?: "")
}

/**
 * Writes each map entry as a "key=value" cookie for urlStr, so the entry session to abc becomes
 * "session=abc". An empty map only sets the accept flags and flushes.
 */
fun setCookies(urlStr: String, hashMapForCookie: HashMap<String, String>) {
    val webView = currentWebView
    if (webView == null) {
        Log.e("WebViewError", "currentWebView is null, unable to set cookies.")
        return
    }

    val cookieManager = CookieManager.getInstance()
    cookieManager.setAcceptCookie(true)
    // Third-party cookies are allowed only for the shared WebView.
    cookieManager.setAcceptThirdPartyCookies(webView, true)

    for (cookie in hashMapForCookie) {

        Log.d("TAG", "cookie: " + cookie.key)

        cookieManager.setCookie(
            urlStr,
            "${cookie.key ?: ""}=${cookie.value ?: ""}"
        );
    }

    // Persists the cookies now instead of waiting for the CookieManager's own sync.
    cookieManager.flush()
}
