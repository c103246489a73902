/*
 * Runs the app's real start once under Robolectric and prints what it shows, rather than
 * asserting. The companion starts the stub server before the Application is created. start()
 * stores any requested session, launches PzSupplyActivity, waits for texts, prints them, then
 * saves a screenshot. System properties turn on further steps in a fixed order: a posted web
 * message, a login, a tap on a text, and a push message with its notification. Results go to
 * standard output, and the picture goes to target/start/screen.png.
 */
package com.seltaria.pazarama.PazaramaTedarikApp

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.core.app.NotificationCompat
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.auth2.SessionManager
import android.net.Uri
import android.webkit.CookieManager
import app.ui.shell.JavascriptBridge
import app.json.GsonProvider
import app.prefs.Session
import app.ui.shell.currentWebView
import notify.BaseUrls
import stubserver.AuthRoutes
import stubserver.MenuRoutes
import stubserver.Tokens
import stubserver.VersionRoutes
import com.seltaria.pazarama.PazaramaTedarikApp.presentation.PzSupplyActivity
import com.telnenix.sdk.push.HmsMessagingService
import com.telnenix.sdk.push.NotificationNavigationDeciderActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import java.io.File
import java.time.Duration

/**
 * The app's start as a user runs it (README "Start"): the stub server on a free port, then
 * PzSupplyActivity under Robolectric. Prints the texts on screen and writes
 * target/start/screen.png. Settings (-D): stub.version.<key> (the stub's version data),
 * start.server=down|unset, start.token=<access token> (a stored session), start.click=<text> (taps it and
 * prints the activity that opened), start.login=<e-mail>:<password> (logs in; start.remember=true ticks
 * remember me; start.phone=<number shown> picks it and enters start.code, by default the code sent),
 * pz.sdk.key=<integration key> (starts the push SDK and prints its
 * parameters and subscription), start.push=<message JSON> (hands it to the push SDK's messaging
 * service as HMS push does; "{server}" stands for the stub's URL) and start.tap (taps its notification);
 * web shell: start.user=<user id> (a session of the stub's tokens; start.expired=true: its
 * access token has expired), start.deeplink=<link> (opens with it), start.message=<json> (posted to
 * the app as the web page would), start.mock=true (mock mode).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartLauncher {
    /**
     * An empty rule, because ActivityScenario launches the activity inside the test rather than
     * the rule doing it.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    companion object {
        // Stays null when start.server is down or unset, so stopServer and the request printout
        // skip it.
        private var server: StubServer? = null

        /** Runs before Robolectric creates the Application, so the app's own start finds the stub up. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // "down" keeps a port with nothing listening on it, "unset" removes the server URL
            // entirely, and any other value starts the full stub.
            when (System.getProperty("start.server")) {
                "down" -> AppStart.serverDown()
                "unset" -> System.clearProperty("pz.server.url")
                else -> server = AppStart.server()
            }
            // A client key given with -D is kept. Otherwise the stub's own client credential is
            // set.
            if (System.getProperty("pz.client.key") == null) System.setProperty("pz.client.key", AuthRoutes.clientCredential())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server?.stop()
        }
    }

    @After
    fun tearDown() {
        // Clears the global Koin context so a later test class can start its own.
        stopKoin()
    }

    @Test
    fun start() {
        // The session is stored before launch, so the activity already finds it at start.
        // start.token stores an access token with an empty refresh token.
        System.getProperty("start.token")?.let { SessionManager.saveSession(it, "") }
        System.getProperty("start.user")?.let {
            // A negative ttl gives an access token that is already past its expiry. The refresh
            // token gets the same 3600 as a valid access token.
            val ttl = if (System.getProperty("start.expired") == "true") -60L else 3600L
            SessionManager.saveSession(Tokens.issue(it, "access", ttl), Tokens.issue(it, "refresh", 3600))
        }
        // Assigned even when the property is absent, so mock mode stays off unless it is asked
        // for.
        BaseUrls.isMockEnabled = System.getProperty("start.mock") == "true"
        // The link becomes an ACTION_VIEW intent aimed explicitly at PzSupplyActivity, so this
        // activity opens with it instead of the intent being resolved.
        val link = System.getProperty("start.deeplink")?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)).setClass(ApplicationProvider.getApplicationContext(), PzSupplyActivity::class.java) }
        val sdkKey = System.getProperty("pz.sdk.key")
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // A browser on the device, so that a link can be opened.
        AppStart.installBrowser()
        // A recording Page is set as currentWebView before launch. The scripts the app runs in it
        // and the URLs it loads can then be printed later.
        currentWebView = AppStart.Page(app)
        (if (link != null) ActivityScenario.launch<PzSupplyActivity>(link) else ActivityScenario.launch(PzSupplyActivity::class.java)).use { scenario ->
            compose.waitUntil(15_000) { AppStart.texts(compose).isNotEmpty() || currentWebView != null }
            // A tolerant second wait: if no text appears within ten seconds, runCatching swallows
            // the timeout and the run goes on.
            runCatching { compose.waitUntil(10_000) { AppStart.texts(compose).isNotEmpty() } }
            compose.waitForIdle()
            println("Texts on screen: " + AppStart.texts(compose))
            if (sdkKey != null) {
                // The push SDK counts as started once SUBSCRIPTION_CALL_TIME is in the session
                // preferences. Only then are its parameters, subscription, session id and visit
                // counts printed.
                compose.waitUntil(15_000) { Session.getPreferences().contains("SUBSCRIPTION_CALL_TIME") }
                println("Push SDK: parameters " + GsonProvider.getGson().toJson(Session.getSessionConfig()) + ", subscription " + GsonProvider.getGson().toJson(Session.getCurrentSubscription()))
                println("Push SDK session: " + Session.getAppSessionId() + ", visits " + GsonProvider.getGson().toJson(Session.getVisitCounts()))
            }
            // Printed only when the web view has loaded a URL. The cookies shown are the ones
            // stored for that URL.
            currentWebView?.takeIf { shadowOf(it).lastLoadedUrl != null }?.let { println("Web view: " + shadowOf(it).lastLoadedUrl + ", cookies: " + CookieManager.getInstance().getCookie(shadowOf(it).lastLoadedUrl)) }
            System.getProperty("start.message")?.let { message ->
                (shadowOf(currentWebView).getJavascriptInterface("AndroidJavascriptInterface") as JavascriptBridge).postMessage(message)
                // Waits a second, then for Compose to go idle, before the texts and the Page's
                // scripts are read.
                Thread.sleep(1_000)
                compose.waitForIdle()
                println("After the message: texts " + AppStart.texts(compose) + ", scripts run in the page: " + (currentWebView as AppStart.Page).scripts)
            }
            compose.mainClock.advanceTimeBy(1_000) // past the NavHost's fade-in
            compose.waitForIdle()
            AppStart.screenshot(compose, scenario, File("target/start/screen.png"))
            // The login runs after the screenshot, so the picture shows the screen as it was
            // before any input.
            System.getProperty("start.login")?.let { login(it) }
            scenario.onActivity { activity -> webView(activity.window.decorView)?.let { println("Web view: " + shadowOf(it).lastLoadedUrl) } }
            System.getProperty("start.click")?.let { text ->
                while (shadowOf(app).nextStartedActivity != null) Unit
                compose.onNodeWithText(text).performClick()
                println("Opened: " + shadowOf(app).nextStartedActivity)
                compose.waitForIdle()
                println("Texts on screen: " + AppStart.texts(compose) + ", scripts run in the page: " + (currentWebView as? AppStart.Page)?.scripts)
                scenario.onActivity { activity -> webView(activity.window.decorView)?.let { println("Web view: " + shadowOf(it).lastLoadedUrl) } }
            }
            // Lists every request the stub received during the run, as method and path.
            server?.let { println("Requests: " + it.received().map { r -> r.method + " " + r.path }) }
            scenario.onActivity { println("Notification permission asked: " + shadowOf(it).lastRequestedPermission?.requestedPermissions?.toList()) }
            // "{server}" in the message becomes the stub's URL, or an empty string when no server
            // runs.
            System.getProperty("start.push")?.let { push(app, it.replace("{server}", server?.url().orEmpty())) }
        }
    }

    private fun login(credentials: String) {
        // limit = 2 keeps any colon inside the password. A value with no colon at all throws when
        // it is destructured.
        val (email, password) = credentials.split(":", limit = 2)
        // The e-mail goes into the first text field and the password into the second, following
        // their order in the semantics tree.
        compose.onAllNodes(hasSetTextAction())[0].performTextInput(email)
        compose.onAllNodes(hasSetTextAction())[1].performTextInput(password)
        if (System.getProperty("start.remember") == "true") compose.onNode(isToggleable()).performClick()
        compose.onNodeWithText("Giriş").performClick()
        // With start.phone the login continues to a code step. It waits for that number, picks it,
        // sends, waits for the countdown text, then enters the code and confirms.
        System.getProperty("start.phone")?.let { phone ->
            compose.waitUntil(10_000) { phone in AppStart.texts(compose) }
            compose.onNodeWithText(phone).performClick()
            compose.onNodeWithText("Gönder").performClick()
            compose.waitUntil(10_000) { "Kalan Süre:" in AppStart.texts(compose) }
            println("Texts on screen: " + AppStart.texts(compose))
            // Without start.code, the code the stub last sent to that phone is typed in.
            compose.onAllNodes(hasSetTextAction())[0].performTextInput(System.getProperty("start.code") ?: AuthRoutes.lastCodeSentTo(phone))
            compose.onNodeWithText("Onayla").performClick()
        }
        // A fixed pause so the login requests can finish before the result and the stored access
        // token are printed.
        Thread.sleep(2_000)
        compose.waitForIdle()
        println("Texts on screen: " + AppStart.texts(compose))
        // An empty access token is printed as none.
        println("Session: " + SessionManager.getAccessToken().ifEmpty { "none" })
    }

    /**
     * Depth-first search of the view tree. It returns the first WebView found, or null when there
     * is none.
     */
    private fun webView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webView(group.getChildAt(it)) } }

    /** Hands [message] to the messaging service as HMS push does, prints its notification and, with start.tap, taps it. */
    private fun push(app: android.app.Application, message: String) {
        // Builds the intent the messaging service receives for a received push. The message JSON
        // travels as bytes in message_body.
        val intent = Intent("com.huawei.push.action.MESSAGING_EVENT").setPackage(app.packageName)
            .putExtra("message_type", "received_message").putExtra("message_id", "start").putExtra("message_body", message.toByteArray())
        // startCommand hands the intent straight to the service under Robolectric, with no system
        // dispatch.
        Robolectric.buildService(HmsMessagingService::class.java, intent).create().startCommand(0, 1)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val end = System.currentTimeMillis() + 15_000
        // Polls for up to 15 seconds, since the notification may be posted after startCommand
        // returns. With none posted, the method prints that and returns.
        while (notifications.allNotifications.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(50)
        val shown = notifications.allNotifications.firstOrNull() ?: return println("No notification")
        // Prints the title, the text, the style template, the big picture's size if one is
        // attached, and the expanded layout id.
        println("Notification: " + shown.extras.getString(Notification.EXTRA_TITLE) + " / " + shown.extras.getString(Notification.EXTRA_TEXT) +
            ", style " + shown.extras.getString(Notification.EXTRA_TEMPLATE) + ", picture " + NotificationCompat.BigPictureStyle.getPictureIcon(shown.extras)?.bitmap?.let { "${it.width}x${it.height}" } +
            ", carousel view " + shown.bigContentView?.layoutId)
        if (System.getProperty("start.tap") == null) return
        // Starts the activity with the intent saved in the notification's content PendingIntent,
        // as tapping the notification would.
        val tap = Robolectric.buildActivity(NotificationNavigationDeciderActivity::class.java, shadowOf(shown.contentIntent).savedIntent).setup().get()
        println("Tap opened: " + shadowOf(tap).nextStartedActivity)
        // Runs main-looper tasks due within 1.2 seconds, so delayed work of the tap activity has
        // run before isFinishing is printed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200))
        println("Tap activity finished: " + tap.isFinishing)
    }
}
