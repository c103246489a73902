package com.seltaria.pazarama.PazaramaTedarikApp

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.test.core.app.ActivityScenario
import stubserver.PushImageRoutes
import stubserver.SdkRoutes
import stubserver.AuthRoutes
import stubserver.MenuRoutes
import stubserver.StubServer
import stubserver.VersionRoutes
import java.io.File
import java.net.ServerSocket

/**
 * Test support for the app's start under Robolectric: the stub server the app's base URLs point
 * at (system property pz.server.url), the texts on screen and a screenshot.
 */
object AppStart {
    /**
     * Starts the stub server with the version check, auth, menu and push SDK routes (or [routes]) and points
     * the app at it. It keeps one port for the whole run: ApiModule builds its token client once, on
     * the first URL.
     */
    fun server(routes: (StubServer) -> Unit = { VersionRoutes.register(it); AuthRoutes.register(it); MenuRoutes.register(it); SdkRoutes.register(it); PushImageRoutes.register(it) }): StubServer =
        StubServer().also(routes).start(port).also { port = java.net.URI(it.url()).port; System.setProperty("pz.server.url", it.url()) }

    private var port = 0

    /** Points the app at the run's port while nothing listens there (the server is down). */
    fun serverDown() {
        if (port == 0) port = ServerSocket(0).use { it.localPort }
        System.setProperty("pz.server.url", "http://localhost:$port/")
    }

    /** The page in the app's web view: it keeps every script the app runs in it and every URL it loads. */
    class Page(context: Context) : WebView(context) {
        val scripts = mutableListOf<String>()
        val loads = mutableListOf<String>()
        override fun loadUrl(url: String) {
            loads += url
            super.loadUrl(url)
        }
        override fun evaluateJavascript(script: String, resultCallback: ValueCallback<String>?) {
            scripts += script
        }
    }

    /** A browser app on the device, so that a web link can be opened. */
    fun installBrowser() {
        val browser = ComponentName("browser", "Browser")
        val packageManager = shadowOf(ApplicationProvider.getApplicationContext<Context>().packageManager)
        packageManager.addActivityIfNotPresent(browser)
        packageManager.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("https")
        })
    }

    /** Every text shown, in all windows (dialogs included). */
    fun texts(compose: ComposeTestRule): List<String> =
        compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().flatMap { texts(it) }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

    /**
     * Draws the activity's window into a bitmap, as the screen would; images load once a first
     * draw gave them their size, so it draws again until the picture stays the same.
     */
    fun screenshot(compose: ComposeTestRule, scenario: ActivityScenario<out Activity>, file: File? = null): Bitmap {
        var last: Bitmap? = null
        repeat(20) {
            lateinit var bitmap: Bitmap
            scenario.onActivity {
                val root = it.window.decorView
                bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                root.draw(Canvas(bitmap))
            }
            if (last?.sameAs(bitmap) == true) return bitmap.also { save(it, file) }
            last = bitmap
            Thread.sleep(200)
            compose.waitForIdle()
        }
        return last!!.also { save(it, file) }
    }

    private fun save(bitmap: Bitmap, file: File?) {
        file ?: return
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
