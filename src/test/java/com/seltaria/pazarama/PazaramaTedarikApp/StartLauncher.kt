package com.seltaria.pazarama.PazaramaTedarikApp

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.auth2.SessionManager
import android.content.Intent
import android.net.Uri
import android.webkit.CookieManager
import app.ui.shell.JavascriptBridge
import app.ui.shell.currentWebView
import notify.BaseUrls
import stubserver.AuthRoutes
import stubserver.MenuRoutes
import stubserver.Tokens
import stubserver.VersionRoutes
import com.seltaria.pazarama.PazaramaTedarikApp.presentation.PzSupplyActivity
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import java.io.File

/**
 * The app's start as a user runs it (README "Start"): the stub server on a free port, then
 * PzSupplyActivity under Robolectric. Prints the texts on screen and writes
 * target/start/screen.png. Settings (-D): stub.version.<key> (the stub's version data),
 * start.server=down|unset, start.token=<access token> (a stored session), start.click=<text> (taps it and
 * prints the activity that opened); web shell (issue 5): start.user=<user id> (a session of the stub's
 * tokens; start.expired=true: its access token has expired), start.deeplink=<link> (opens with it),
 * start.message=<json> (posted to the app as the web page would), start.mock=true (mock mode).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartLauncher {
    @get:Rule
    val compose = createEmptyComposeRule()
    private var server: StubServer? = null

    @After
    fun tearDown() {
        server?.stop()
        stopKoin()
    }

    @Test
    fun start() {
        when (System.getProperty("start.server")) {
            "down" -> AppStart.serverDown()
            "unset" -> System.clearProperty("pz.server.url")
            else -> server = AppStart.server { VersionRoutes.register(it); MenuRoutes.register(it); AuthRoutes.register(it) }
        }
        System.getProperty("start.token")?.let { SessionManager.saveSession(it, "") }
        System.getProperty("start.user")?.let {
            val ttl = if (System.getProperty("start.expired") == "true") -60L else 3600L
            SessionManager.saveSession(Tokens.issue(it, "access", ttl), Tokens.issue(it, "refresh", 3600))
        }
        if (System.getProperty("pz.client.key") == null) System.setProperty("pz.client.key", AuthRoutes.clientCredential())
        BaseUrls.isMockEnabled = System.getProperty("start.mock") == "true"
        val link = System.getProperty("start.deeplink")?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)).setClass(ApplicationProvider.getApplicationContext(), PzSupplyActivity::class.java) }
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // A browser on the device, so that a link can be opened.
        AppStart.installBrowser()
        currentWebView = AppStart.Page(app)
        (if (link != null) ActivityScenario.launch<PzSupplyActivity>(link) else ActivityScenario.launch(PzSupplyActivity::class.java)).use { scenario ->
            compose.waitUntil(15_000) { AppStart.texts(compose).isNotEmpty() || currentWebView != null }
            runCatching { compose.waitUntil(10_000) { AppStart.texts(compose).isNotEmpty() } }
            compose.waitForIdle()
            println("Texts on screen: " + AppStart.texts(compose))
            currentWebView?.takeIf { shadowOf(it).lastLoadedUrl != null }?.let { println("Web view: " + shadowOf(it).lastLoadedUrl + ", cookies: " + CookieManager.getInstance().getCookie(shadowOf(it).lastLoadedUrl)) }
            System.getProperty("start.message")?.let { message ->
                (shadowOf(currentWebView).getJavascriptInterface("AndroidJavascriptInterface") as JavascriptBridge).postMessage(message)
                Thread.sleep(1_000)
                compose.waitForIdle()
                println("After the message: texts " + AppStart.texts(compose) + ", scripts run in the page: " + (currentWebView as AppStart.Page).scripts)
            }
            repeat(3) { Thread.sleep(500); compose.waitForIdle() } // the screen's fade-in
            AppStart.screenshot(compose, scenario, File("target/start/screen.png"))
            System.getProperty("start.click")?.let { text ->
                while (shadowOf(app).nextStartedActivity != null) Unit
                compose.onNodeWithText(text).performClick()
                println("Opened: " + shadowOf(app).nextStartedActivity)
                compose.waitForIdle()
                println("Texts on screen: " + AppStart.texts(compose) + ", scripts run in the page: " + (currentWebView as? AppStart.Page)?.scripts)
            }
            server?.let { println("Requests: " + it.received().map { r -> r.method + " " + r.path }) }
            scenario.onActivity { println("Notification permission asked: " + shadowOf(it).lastRequestedPermission?.requestedPermissions?.toList()) }
        }
    }
}
