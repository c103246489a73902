/*
 * Robolectric tests of the signed-in web shell. PzSupplyActivity runs against a stub server with
 * version, menu and auth routes, and before each launch currentWebView is replaced by an
 * AppStart.Page whose recorded loads and scripts the tests read. setUp sets the client key
 * property, starts the stub and answers any request still held by the shared authorization
 * interceptor; tearDown stops the stub and Koin. Each test stores a session with signIn, launches,
 * then drives the shell through tab taps, bridge messages, WebView client callbacks and new
 * intents. It checks results with until, which advances the test dispatcher, Compose snapshots and
 * the main looper on every poll.
 */
package com.seltaria.pazarama.PazaramaTedarikApp

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import kotlinx.coroutines.test.StandardTestDispatcher
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import app.auth2.SessionManager
import app.network.ApiModule
import interceptor.HeaderInterceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import app.ui.shell.JavascriptBridge
import app.ui.shell.currentWebView
import com.seltaria.pazarama.PazaramaTedarikApp.presentation.PzSupplyActivity
import org.junit.After
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLog
import stubserver.AuthRoutes
import stubserver.MenuRoutes
import stubserver.StubServer
import stubserver.Tokens
import stubserver.VersionRoutes
import java.io.File
import java.io.IOException
import java.util.Base64
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** The web shell, its messages, the tabs and the account screen, deep links and the session's refresh. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class WebShellTest {
    // Effects run on the test's scheduler, as on the main thread: a flow set on another thread (the
    // token refresh's) resumes its collector there, not on that thread.
    private val effects = StandardTestDispatcher()
    /**
     * The dispatcher is handed to the rule so composition effects queue on it; until is what
     * advances its scheduler.
     */
    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    val compose = createEmptyComposeRule(effects)
    /**
     * Reassigned in one test after the running stub is stopped mid-test, so tearDown always stops
     * the current one.
     */
    private lateinit var server: StubServer
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Valid only after launch has installed an AppStart.Page as currentWebView; the cast fails
     * otherwise.
     */
    private val page get() = currentWebView as AppStart.Page

    @Before
    fun setUp() {
        // Puts the credential the auth routes produce into the client key property before any
        // launch.
        System.setProperty("pz.client.key", AuthRoutes.clientCredential())
        server = AppStart.server { VersionRoutes.register(it); MenuRoutes.register(it); AuthRoutes.register(it) }
        // A call an earlier class left waiting in the interceptor for a replay (a 401 outside a
        // member's session) holds its lock: answer it, as a replay would.
        ApiModule.authorizationInterceptor.pendingRequests.onEach { (request, waiter) ->
            waiter.complete(Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(401).message("").body("".toResponseBody()).build())
        }.clear()
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    /**
     * Stores an access and a refresh token for one user; the lifetimes go to Tokens.issue as
     * given, and the tests pass -60 where a token is meant to be expired.
     */
    private fun signIn(accessSeconds: Long = 3600, user: String = "1001", refreshSeconds: Long = 3600) =
        SessionManager.saveSession(Tokens.issue(user, "access", accessSeconds), Tokens.issue(user, "refresh", refreshSeconds))

    /**
     * A new AppStart.Page before each launch starts its loads and scripts empty; the VIEW intent
     * carries the deep link as its data, or no data when link is null.
     */
    private fun launch(link: String? = null, check: (ActivityScenario<PzSupplyActivity>) -> Unit) {
        currentWebView = AppStart.Page(app)
        val intent = Intent(app, PzSupplyActivity::class.java).setAction(Intent.ACTION_VIEW).setData(link?.let(Uri::parse))
        // Waits up to 15 seconds for either a WebView load or the login screen, then runs the
        // checks and closes the scenario.
        ActivityScenario.launch<PzSupplyActivity>(intent).use { scenario ->
            until(15_000) { shadowOf(currentWebView).lastLoadedUrl != null || "Giriş Yap" in texts() }
            check(scenario)
        }
    }

    /**
     * Each poll runs the dispatcher's due tasks, sends snapshot apply notifications so state
     * written outside composition is seen, and idles the main looper before testing the condition;
     * without these steps, effects queued on the test dispatcher would not run while waiting.
     */
    private fun until(millis: Long, condition: () -> Boolean) = compose.waitUntil(millis) {
        effects.scheduler.runCurrent()
        Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }
    private fun texts() = AppStart.texts(compose)
    /**
     * Polls for up to ten seconds until the text is on screen.
     */
    private fun waitFor(text: String) = until(10_000) { text in texts() }
    /**
     * Clicks the one node showing exactly that text, then waits for idle; the click fails if no
     * node or several nodes match.
     */
    private fun tap(text: String) = compose.onNodeWithText(text).performClick().also { compose.waitForIdle() }
    /**
     * Calls the bridge registered under AndroidJavascriptInterface as the page would, then waits
     * for idle.
     */
    private fun post(message: String) {
        (shadowOf(currentWebView).getJavascriptInterface("AndroidJavascriptInterface") as JavascriptBridge).postMessage(message)
        compose.waitForIdle()
    }

    /**
     * True only when the last script run on the page is a navigate event naming the path as a
     * quoted JSON string, e.g. "/orders" including its quotes.
     */
    private fun navigatedTo(path: String) = page.scripts.lastOrNull().orEmpty().let { "AppEvent_Navigate" in it && JSONObject.quote(path) in it }
    /**
     * Method and path of each request the stub received, in order of arrival.
     */
    private fun requests() = server.received().map { it.method + " " + it.path }

    /**
     * A main-frame GET with a gesture and no headers, so shouldOverrideUrlLoading decides by the
     * URL alone.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun webShell_loadsTheStoredPathWithTheTokenCookies_withTheStubsTabsAtTheBottom_andATabOpensItsPath() {
        signIn()
        launch { scenario ->
            val url = server.url() + "dashboard"
            // The stored path loads as dashboard on the stub's base URL.
            assertEquals(url, shadowOf(page).lastLoadedUrl)
            // The access token must also be set as a cookie for the loaded URL.
            assertTrue("external-access-token=" + SessionManager.getAccessToken() in CookieManager.getInstance().getCookie(url))
            waitFor("Hesabım")
            assertEquals(listOf("Anasayfa", "Siparişler", "Ürünler", "Hesabım"), texts())
            val tab = compose.onNodeWithText("Siparişler").fetchSemanticsNode().boundsInRoot
            // At 360x640dp and xhdpi the root is 1280px tall, so a top above 1100px puts the tab
            // bar at the bottom.
            assertTrue(tab.top > 1_100)
            tap("Siparişler")
            // A tab tap stores its path and sends the page a navigate script for it.
            assertEquals("/orders", SessionManager.storedValue)
            assertTrue(navigatedTo("/orders"))

            // Links of other hosts open outside; the app's own load in place.
            val client = shadowOf(page).webViewClient
            // False: a link on the stub's own host stays in the WebView.
            assertFalse(client.shouldOverrideUrlLoading(page, request(server.url() + "orders/5")))
            // True: another host's link is not loaded in place but started as an activity carrying
            // that URL.
            assertTrue(client.shouldOverrideUrlLoading(page, request("https://kargo.example.org/takip")))
            assertEquals("https://kargo.example.org/takip", shadowOf(app).nextStartedActivity.dataString)

            // The page's file chooser is answered by the document the user picks.
            var picked: Array<Uri>? = null
            // The callback records the Uris the chooser hands back.
            shadowOf(page).webChromeClient.onShowFileChooser(page, { picked = it }, null)
            scenario.onActivity {
                val asked = shadowOf(it).nextStartedActivityForResult.intent
                assertEquals(Intent.ACTION_OPEN_DOCUMENT, asked.action)
                // Answers the document picker with one Uri as an OK result.
                shadowOf(it).receiveResult(asked, Activity.RESULT_OK, Intent().setData(Uri.parse("content://docs/fatura.png")))
            }
            assertEquals("content://docs/fatura.png", picked!!.single().toString())
        }
    }

    @Test
    fun webMessages_eachRunItsBranch() {
        signIn()
        launch { scenario ->
            waitFor("Hesabım")
            post("""{"type":"Navigate","to":"/orders"}""")
            // Navigate is checked only through the log line it writes.
            assertTrue(ShadowLog.getLogs().any { "NAVIGATE" in it.msg })
            post("""{"type":"HideTabBar"}""")
            // Hide and Show toggle the tab bar, seen through its Hesabım label.
            assertFalse("Hesabım" in texts())
            post("""{"type":"ShowTabBar"}""")
            assertTrue("Hesabım" in texts())
            post("""{"type":"D-engage","screenName":"orders"}""")
            // The same request code 9997 as a D-engage event handled directly in the start tests.
            scenario.onActivity { assertEquals(9997, shadowOf(it).lastRequestedPermission.requestCode) }

            // The device's storage: Downloads in the external storage's root, as FileProvider's paths expect.
            val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).apply { mkdirs() }
            // Sets the shadow's external storage root to the parent of Downloads, so the two paths
            // agree.
            ShadowEnvironment.setExternalStorageDirectory(downloads.parentFile!!.toPath())
            // Drains started activities so the next one read is the file's VIEW intent.
            while (shadowOf(app).nextStartedActivity != null) Unit
            // The data URL's base64 part holds the bytes of Merhaba; the file must be written
            // decoded into Downloads under its given name.
            post("""{"type":"SendFile","file":{"name":"rapor.txt","data":"data:text/plain;base64,${Base64.getEncoder().encodeToString("Merhaba".toByteArray())}"}}""")
            assertEquals("Merhaba", File(downloads, "rapor.txt").readText())
            val opened = shadowOf(app).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened.action)
            assertEquals("text/plain", opened.type)
            // The VIEW intent uses a content Uri of the app's fileprovider authority and the type
            // taken from the data URL.
            assertEquals(app.packageName + ".fileprovider", opened.data!!.authority)
            // The notice that no app opens the file recomposes the shell; the page is not loaded again.
            assertEquals(listOf(server.url() + "dashboard"), page.loads)

            val old = SessionManager.getAccessToken()
            post("""{"type":"TokenRefresh"}""")
            // The refresh is seen through the refreshed-event script carrying the new token;
            // until's dispatcher steps are what let its collector run.
            until(10_000) { page.scripts.any { "AppEvent_TokenRefreshed" in it && SessionManager.getAccessToken() in it } }
            assertTrue(old != SessionManager.getAccessToken())
            assertTrue("external-access-token=" + SessionManager.getAccessToken() in CookieManager.getInstance().getCookie(server.url() + "dashboard"))

            post("""{"type":"Logout"}""")
            waitFor("Giriş Yap")
            // Logout leaves the access token as an empty string.
            assertEquals("", SessionManager.getAccessToken())
        }
    }

    @Test
    fun accountTab_opensTheAccountScreenWithItemsSubRoutesAndIcons_anItemOpensItsPath_andTheLastRowLogsOut() {
        signIn()
        launch { scenario ->
            waitFor("Hesabım")
            tap("Hesabım")
            waitFor("Sipariş Yönetimi")
            // Texts in screen order: a count follows each item that has sub-routes, and the logout
            // row is last.
            assertEquals(listOf("Sipariş Yönetimi", "3", "Ürün Yönetimi", "2", "Finans", "Hesap Ayarları", "Çıkış Yap"), texts())
            // The icons (the stub's solid squares: an item's, the last row's) load through coil and show.
            until(10_000) {
                val screen = AppStart.screenshot(compose, scenario)
                // Samples every fourth pixel in both directions and looks for both icon colours
                // among them.
                val colours = (0 until screen.width step 4).flatMap { x -> (0 until screen.height step 4).map { y -> screen.getPixel(x, y) } }
                Color.rgb(150, 110, 90) in colours && Color.rgb(200, 30, 40) in colours
            }

            tap("Sipariş Yönetimi")
            // Tapping an item that has sub-routes lists them instead of navigating.
            assertTrue(texts().containsAll(listOf("Yeni Siparişler", "Kargodaki Siparişler")))
            tap("Yeni Siparişler")
            until(10_000) { navigatedTo("/orders/new") }

            waitFor("Hesabım")
            tap("Hesabım")
            tap("Çıkış Yap")
            // The logout row sends the page a logout event; the page's Logout message posted next
            // is what ends the session.
            assertTrue("AppEvent_Logout" in page.scripts.last())
            post("""{"type":"Logout"}""")
            waitFor("Giriş Yap")
            assertEquals("", SessionManager.getAccessToken())
        }
    }

    @Test
    fun expiredToken_isRefreshedOnA401AndTheRequestReplayed_andARefusedRefreshLogsOutToLogin() {
        // An access token issued with a lifetime of -60 seconds, as for an expired one.
        signIn(accessSeconds = -60)
        launch {
            waitFor("Hesabım")
            // After the first request, which the test skips: the menu call, a token refresh, then
            // the replayed menu call.
            assertEquals(listOf("GET /mobile/seller/menu", "POST /connect/token", "GET /mobile/seller/menu"), requests().drop(1))
            // The refreshed token still belongs to user 1001.
            assertEquals("1001", Tokens.subject(SessionManager.getAccessToken(), "access"))
        }
        // An unknown user's session: the stub refuses its refresh (400 invalid_grant), the app logs out to login.
        signIn(accessSeconds = -60, user = "9999")
        launch {
            waitFor("Giriş Yap")
            assertEquals("", SessionManager.getAccessToken())
            // The session must also no longer count as authorized.
            assertFalse(SessionManager.isAuthorized)
        }
        // The page's explicit refresh, refused too, also ends on the login screen.
        signIn(refreshSeconds = -60)
        launch {
            waitFor("Hesabım")
            post("""{"type":"TokenRefresh"}""")
            waitFor("Giriş Yap")
            assertEquals("", SessionManager.getAccessToken())
        }
    }

    @Test
    fun theMenuClientsInterceptor_leavesEachReplayedBodyToItsCaller_andAnswersItsCallersWhenARefreshFails() {
        // The menu client's interceptors, on calls whose bodies are read when the caller chooses.
        val client = OkHttpClient.Builder().addInterceptor(HeaderInterceptor()).addInterceptor(ApiModule.authorizationInterceptor).build()
        // Calls run on pool threads with a ten-second get, so a call held in the interceptor
        // cannot block the test thread for longer.
        val calls = Executors.newCachedThreadPool()
        fun call(path: String) = calls.submit<okhttp3.Response> {
            client.newCall(Request.Builder().url(server.url() + path).build()).execute()
        }.get(10, TimeUnit.SECONDS)
        // A 200 on the client, after which the menu's path can enter the refresh again.
        fun answered() = call("menu/icons/orders.png").close()

        signIn(accessSeconds = -60)
        // The first call's body is read only after a second refresh and replay, to check that each
        // replayed body stays with its own caller.
        val first = call("mobile/seller/menu")
        answered()
        signIn(accessSeconds = -60)
        call("mobile/seller/menu").close()
        assertTrue("Hesabım" in first.body!!.string())

        // A 401 on a path that refreshes nothing comes back as the server sent it.
        server.route("GET", "/basket/items/count") { StubServer.Reply.json(401, "{\"message\":\"oturum yok\"}") }
        // The 401 body comes back unchanged.
        assertEquals("{\"message\":\"oturum yok\"}", call("basket/items/count").body!!.string())

        // The token service drops the connection: the caller gets the replay's error, and a later 401 refreshes again.
        answered()
        signIn(accessSeconds = -60)
        // The token route stops the whole stub, so the refresh fails at the connection.
        server.route("POST", "/connect/token") { server.stop(); error("stopped") }
        // get wraps the call's exception in an ExecutionException, whose cause must be the
        // IOException.
        assertTrue(runCatching { call("mobile/seller/menu") }.exceptionOrNull()?.cause is IOException)
        // A new stub with all routes replaces the stopped one; the next menu call must refresh and
        // succeed.
        server = AppStart.server { VersionRoutes.register(it); MenuRoutes.register(it); AuthRoutes.register(it) }
        answered()
        assertEquals(200, call("mobile/seller/menu").code)

        // A refresh answered without a token: the caller gets the replay's 401 instead of waiting.
        answered()
        signIn(accessSeconds = -60)
        // A success response with empty data carries no token.
        server.route("POST", "/connect/token") { StubServer.Reply.json(200, "{\"success\":true,\"data\":{}}") }
        assertEquals(401, call("mobile/seller/menu").code)
        answered()
        // Every submitted call has already finished through its get, so the pool holds no work
        // when shut down.
        calls.shutdown()
    }

    @Test
    fun deepLinks_atStartAndWhileRunning_openTheirPaths() {
        signIn()
        // A link in the app's scheme at launch maps onto the stub's base URL, e.g. orders/12
        // becomes base + orders/12.
        launch("isortagim.app://orders/12") { scenario ->
            assertEquals(server.url() + "orders/12", shadowOf(page).lastLoadedUrl)
            for (path in listOf("products/7", "orders/3")) {
                scenario.onActivity {
                    // Delivers the link to the running activity as a new intent, which must send
                    // the page a navigate script for the path.
                    InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(it, Intent(Intent.ACTION_VIEW, Uri.parse("isortagim.app://$path")))
                }
                until(5_000) { navigatedTo(path) }
            }
        }
    }
}
