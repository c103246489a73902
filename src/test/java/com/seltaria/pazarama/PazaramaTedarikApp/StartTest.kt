/*
 * Robolectric tests that launch PzSupplyActivity and check the start sequence: the application
 * class, the Koin graph, analytics initialisation, night mode, the splash image, the notification
 * permission and the screen each version-check answer leads to. Each test first sets up the stub
 * server, or leaves it absent, and sets the version system properties. It then launches and reads
 * the shown texts or the WebView's last loaded URL inside the scenario. tearDown stops the stub,
 * clears the three stub.version properties and stops Koin, so every test starts with default
 * answers and no global Koin context.
 */
package com.seltaria.pazarama.PazaramaTedarikApp

import android.Manifest
import android.content.Intent
import android.graphics.Color
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.analytics2.TelnenixAnalyticsManager
import app.auth2.SessionManager
import app.ui.shell.ViewEventHandler
import app.ui.shell.currentWebView
import androidx.compose.runtime.mutableStateOf
import com.seltaria.pazarama.PazaramaTedarikApp.domain.model.viewEvent.ViewEvent
import kotlinx.coroutines.runBlocking
import com.seltaria.pazarama.PazaramaTedarikApp.presentation.PzSupplyActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import stubserver.Tokens
import usecase.CheckVersionUseCase

/** The start, the splash with its image, the version check's routes and the notification permission. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartTest {
    /**
     * The empty rule attaches to whatever activity ActivityScenario launches, so each test starts
     * the activity itself through launch.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * Null in the test that runs without a stub, so tearDown stops it only when set; a test that
     * swaps stubs reassigns it so the last one is the one stopped.
     */
    private var server: StubServer? = null

    @After
    fun tearDown() {
        server?.stop()
        // These are the keys the tests set with System.setProperty; clearing them keeps one test's
        // version answer from reaching the next.
        listOf("minimumVersion", "latestVersion", "maintenance").forEach { System.clearProperty("stub.version.$it") }
        // Stops the global Koin context so the next test's launch does not find one still running.
        stopKoin()
    }

    /**
     * Waits up to 15 seconds for the start screen to show some text or for a WebView to exist,
     * runs the checks, then closes the scenario through use, even when a check throws.
     */
    private fun launch(check: (ActivityScenario<PzSupplyActivity>) -> Unit) =
        ActivityScenario.launch(PzSupplyActivity::class.java).use { scenario ->
            compose.waitUntil(15_000) { AppStart.texts(compose).isNotEmpty() || currentWebView != null }
            check(scenario)
        }

    private fun texts() = AppStart.texts(compose)

    @Test
    fun start_runsTheInitTasks_showsTheSplashImage_andTheMappedErrorWhenTheServerIsDown() {
        // With no stub server up, the menu call fails and the screen must show only the error text
        // mapped from that failure.
        AppStart.serverDown()
        launch { scenario ->
            assertTrue(ApplicationProvider.getApplicationContext<android.app.Application>() is PazaramaTedarik)
            // The use case must be resolvable from the global Koin context once the app has
            // started.
            assertTrue(GlobalContext.get().getOrNull<CheckVersionUseCase>() != null)
            // Initialisation finishes asynchronously, so the test polls for up to five seconds
            // instead of asserting at once.
            compose.waitUntil(5_000) { TelnenixAnalyticsManager.instance.isInitialized }
            assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
            // The menu client's AuthorizationInterceptor answers a failed connection with a plain-text 500.
            assertEquals(listOf("Sunucudan gelen veri okunamadı."), texts())
            // The image loads on a background thread after a first draw: draw until it shows.
            compose.waitUntil(20_000) {
                // Samples the centre pixel of a fresh screenshot on each poll until it matches the
                // expected colour, for up to 20 seconds.
                AppStart.screenshot(compose, scenario).let { it.getPixel(it.width / 2, it.height / 2) } == Color.rgb(1, 55, 243)
            }
        }
    }

    @Test
    fun actionZero_opensLoginWithoutAToken_andTheWebShellWithOne() {
        // The first launch has no stored session and must end on the login screen.
        server = AppStart.server()
        launch { assertTrue("Giriş Yap" in texts()) }
        // A session the stub accepts: a refused one leaves the menu call waiting in AuthorizationInterceptor.
        SessionManager.saveSession(Tokens.issue("1001", "access", 3600), Tokens.issue("1001", "refresh", 3600))
        // The second launch, with the saved session, must load the stub's dashboard path in the
        // WebView.
        launch {
            // Lets pending composition and effects settle before the WebView's last loaded URL is
            // read.
            compose.waitForIdle()
            assertEquals(server!!.url() + "dashboard", shadowOf(currentWebView).lastLoadedUrl)
        }
    }

    @Test
    fun actionsOneAndThree_showTheirMessage_andAnUnknownActionOpensLogin() {
        server = AppStart.server()
        // The app sends 1.0.0 (checked in the update test), so a latestVersion of 1.1.0 must lead
        // to the new-version notice alone.
        System.setProperty("stub.version.latestVersion", "1.1.0")
        launch { assertEquals(listOf("Uygulamanın yeni bir sürümü var."), texts()) }
        // Maintenance is set on top of the latestVersion still in place; the test expects the
        // maintenance text instead of the new-version notice.
        System.setProperty("stub.version.maintenance", "true")
        launch { assertEquals(listOf("Service Unvailable!"), texts()) }
        // Swaps the stub for one whose version route answers action 7, a value the test expects to
        // fall through to the login screen.
        server!!.stop()
        server = AppStart.server { it.route("GET", "/version/checkVersionV2") { StubServer.Reply.json(200, """{"success":true,"data":{"action":7}}""") } }
        launch { assertTrue("Giriş Yap" in texts()) }
    }

    @Test
    fun actionTwo_showsTheUpdateDialog_whoseButtonOpensTheUpdateUrl() {
        server = AppStart.server()
        // A minimumVersion above the app's 1.0.0 must bring up the update dialog; the browser is
        // installed so the update link's VIEW intent has a handler.
        System.setProperty("stub.version.minimumVersion", "2.0.0")
        AppStart.installBrowser()
        launch {
            // The dialog's message text appears twice and the button label comes last, in the
            // order texts() returns them.
            assertEquals(listOf("Devam etmek için uygulamayı güncelleyin.", "Devam etmek için uygulamayı güncelleyin.", "Güncelle"), texts())
            val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
            // Drains every activity started so far, so the next read returns only the one the
            // button starts.
            while (app.nextStartedActivity != null) Unit
            compose.onNodeWithText("Güncelle").performClick()
            val opened = app.nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened.action)
            assertEquals("https://apps.example.org/supplier-app", opened.dataString)
            // After the tap the dialog's button must be gone.
            assertTrue(AppStart.texts(compose).none { it == "Güncelle" })
        }
        // Checked after the scenario closes: single throws unless exactly one version call reached
        // the stub, and that call must carry 1.0.0 in X-AppVersion.
        assertEquals("1.0.0", server!!.received().single { it.path == "/version/checkVersionV2" }.header("X-AppVersion"))
    }

    @Test
    fun splash_asksForTheNotificationPermission_andTheWebPageCanAskThroughTheAnalyticsManager() {
        server = AppStart.server()
        launch { scenario ->
            scenario.onActivity { activity ->
                assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
                // A D-engage event handled directly on the activity; the lazy throws if read, so
                // the test also fails should this path ever use it.
                val event = ViewEvent("D-engage", null, "orders", null, null)
                runBlocking {
                    ViewEventHandler(event, activity, mutableStateOf(null), lazy { error("not used") }, mutableStateOf(false),
                        mutableStateOf(false), mutableStateOf(""), activity).handle()
                }
                // The handled event must make a new permission request with request code 9997.
                assertEquals(9997, shadowOf(activity).lastRequestedPermission.requestCode)
            }
        }
    }
}
