package com.seltaria.pazarama.PazaramaTedarikApp

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.auth2.SessionManager
import app.foreground.ForegroundChecker
import app.json.GsonProvider
import app.prefs.Session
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
import stubserver.StubServer
import java.io.File

/**
 * The app's start as a user runs it (README "Start"): the stub server on a free port, then
 * PzSupplyActivity under Robolectric. Prints the texts on screen and writes
 * target/start/screen.png. Settings (-D): stub.version.<key> (the stub's version data),
 * start.server=down|unset, start.token=<access token> (a stored session), start.click=<text> (taps it and
 * prints the activity that opened), pz.sdk.key=<integration key> (starts the push SDK and prints its
 * parameters and subscription).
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
            else -> server = AppStart.server()
        }
        System.getProperty("start.token")?.let { SessionManager.saveSession(it, "") }
        // The push SDK (setting pz.sdk.key) started with the app, before this server was up: start it again.
        val sdkKey = System.getProperty("pz.sdk.key")?.also { ForegroundChecker.start(it) }
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // A browser on the device, so that a link can be opened.
        AppStart.installBrowser()
        ActivityScenario.launch(PzSupplyActivity::class.java).use { scenario ->
            compose.waitUntil(15_000) { AppStart.texts(compose).isNotEmpty() || currentWebView != null }
            compose.waitForIdle()
            println("Texts on screen: " + AppStart.texts(compose))
            if (sdkKey != null) {
                compose.waitUntil(15_000) { Session.getPreferences().contains("SUBSCRIPTION_CALL_TIME") }
                println("Push SDK: parameters " + GsonProvider.getGson().toJson(Session.getSessionConfig()) + ", subscription " + GsonProvider.getGson().toJson(Session.getCurrentSubscription()))
            }
            currentWebView?.let { println("Web view: " + shadowOf(it).lastLoadedUrl) }
            AppStart.screenshot(compose, scenario, File("target/start/screen.png"))
            System.getProperty("start.click")?.let { text ->
                while (shadowOf(app).nextStartedActivity != null) Unit
                compose.onNodeWithText(text).performClick()
                println("Opened: " + shadowOf(app).nextStartedActivity)
            }
            scenario.onActivity { println("Notification permission asked: " + shadowOf(it).lastRequestedPermission?.requestedPermissions?.toList()) }
        }
    }
}
