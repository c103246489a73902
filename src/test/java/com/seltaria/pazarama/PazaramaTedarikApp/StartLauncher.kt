package com.seltaria.pazarama.PazaramaTedarikApp

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.auth2.SessionManager
import app.ui.shell.currentWebView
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
import stubserver.AuthRoutes
import stubserver.StubServer
import stubserver.VersionRoutes
import java.io.File

/**
 * The app's start as a user runs it (README "Start"): the stub server on a free port, then
 * PzSupplyActivity under Robolectric. Prints the texts on screen and writes
 * target/start/screen.png. Settings (-D): stub.version.<key> (the stub's version data),
 * start.server=down|unset, start.token=<access token> (a stored session), start.click=<text> (taps it and
 * prints the activity that opened), start.login=<e-mail>:<password> (logs in; start.remember=true ticks
 * remember me; start.phone=<number shown> picks it and enters start.code, by default the code sent).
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
            else -> server = AppStart.server { VersionRoutes.register(it); AuthRoutes.register(it) }
        }
        if (System.getProperty("pz.client.key") == null) System.setProperty("pz.client.key", AuthRoutes.clientCredential())
        System.getProperty("start.token")?.let { SessionManager.saveSession(it, "") }
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // A browser on the device, so that a link can be opened.
        AppStart.installBrowser()
        ActivityScenario.launch(PzSupplyActivity::class.java).use { scenario ->
            compose.waitUntil(15_000) { AppStart.texts(compose).isNotEmpty() || currentWebView != null }
            compose.waitForIdle()
            println("Texts on screen: " + AppStart.texts(compose))
            currentWebView?.let { println("Web view: " + shadowOf(it).lastLoadedUrl) }
            AppStart.screenshot(compose, scenario, File("target/start/screen.png"))
            System.getProperty("start.login")?.let { login(it) }
            scenario.onActivity { activity -> webView(activity.window.decorView)?.let { println("Web view: " + shadowOf(it).lastLoadedUrl) } }
            System.getProperty("start.click")?.let { text ->
                while (shadowOf(app).nextStartedActivity != null) Unit
                compose.onNodeWithText(text).performClick()
                println("Opened: " + shadowOf(app).nextStartedActivity)
                compose.waitForIdle()
                println("Texts on screen: " + AppStart.texts(compose))
                scenario.onActivity { activity -> webView(activity.window.decorView)?.let { println("Web view: " + shadowOf(it).lastLoadedUrl) } }
            }
            scenario.onActivity { println("Notification permission asked: " + shadowOf(it).lastRequestedPermission?.requestedPermissions?.toList()) }
        }
    }

    private fun login(credentials: String) {
        val (email, password) = credentials.split(":", limit = 2)
        compose.onAllNodes(hasSetTextAction())[0].performTextInput(email)
        compose.onAllNodes(hasSetTextAction())[1].performTextInput(password)
        if (System.getProperty("start.remember") == "true") compose.onNode(isToggleable()).performClick()
        compose.onNodeWithText("Giriş").performClick()
        System.getProperty("start.phone")?.let { phone ->
            compose.waitUntil(10_000) { phone in AppStart.texts(compose) }
            compose.onNodeWithText(phone).performClick()
            compose.onNodeWithText("Gönder").performClick()
            compose.waitUntil(10_000) { "Kalan Süre:" in AppStart.texts(compose) }
            println("Texts on screen: " + AppStart.texts(compose))
            compose.onAllNodes(hasSetTextAction())[0].performTextInput(System.getProperty("start.code") ?: AuthRoutes.lastCodeSentTo(phone))
            compose.onNodeWithText("Onayla").performClick()
        }
        Thread.sleep(2_000)
        compose.waitForIdle()
        println("Texts on screen: " + AppStart.texts(compose))
        println("Session: " + SessionManager.getAccessToken().ifEmpty { "none" })
    }

    private fun webView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webView(group.getChildAt(it)) } }
}
