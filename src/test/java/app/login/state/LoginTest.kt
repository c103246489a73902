/*
 * Drives the login screen under Robolectric and Compose test rules against a stub server with
 * version and auth routes. Each test launches the activity, waits for the login title, types into
 * text fields by position and clicks nodes by their shown text, then checks what the stub received
 * and what SessionManager stored. Session state lives in SessionManager's prefs and cachedUserId,
 * which setUp and tearDown clear so each test starts logged out. A finished login is detected by a
 * WebView appearing in the activity's view tree and the URL it last loaded.
 */
package app.login.state

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import app.auth2.SessionManager
import app.compat.util.decodeToken
import com.google.gson.JsonParser
import com.seltaria.pazarama.PazaramaTedarikApp.AppStart
import com.seltaria.pazarama.PazaramaTedarikApp.presentation.PzSupplyActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.AuthRoutes
import stubserver.VersionRoutes
import java.time.Duration

/** The login screen against the stub's identity service (stubs/data/auth/users.json). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LoginTest {
    /**
     * An empty compose rule, because each test launches the activity itself through
     * ActivityScenario.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    // No menu route: the menu call of a guest token would wait in AuthorizationInterceptor for a
    // replay and hold its lock for the tests after this class.
    private val server = AppStart.server { VersionRoutes.register(it); AuthRoutes.register(it) }
    /**
     * Set by launch and read by pageView and the onActivity calls while the scenario is open.
     */
    private lateinit var scenario: ActivityScenario<PzSupplyActivity>

    @Before
    fun setUp() {
        // The password test checks this credential comes back as the token request's Authorization
        // header.
        System.setProperty("pz.client.key", AuthRoutes.clientCredential())
        clearSession()
    }

    @After
    fun tearDown() {
        server.stop()
        // Cleared here too in case the expiry test fails before it clears the property itself.
        System.clearProperty("stub.auth.otpExpireSeconds")
        clearSession()
        stopKoin()
    }

    private fun clearSession() {
        SessionManager.prefs.sharedPreferences.edit().clear().commit()
        SessionManager.cachedUserId = ""
    }

    /**
     * use closes the scenario once check returns; every test body starts only after the login
     * title shows.
     */
    private fun launch(check: () -> Unit) = ActivityScenario.launch(PzSupplyActivity::class.java).use {
        scenario = it
        waitFor("Giriş Yap")
        check()
    }

    private fun texts() = AppStart.texts(compose)
    private fun waitFor(text: String) = compose.waitUntil(10_000) { texts().any { text in it } }
    /**
     * Fields are picked by position among nodes with a set-text action: 0 is the e-mail or code
     * field, 1 the password.
     */
    private fun type(field: Int, text: String) = compose.onAllNodes(hasSetTextAction())[field].performTextInput(text)
    private fun click(text: String) = compose.onNodeWithText(text).performClick()

    private fun login(email: String, password: String = "Parola123") {
        type(0, email)
        type(1, password)
        click("Giriş")
    }

    /**
     * A finished login ends on a WebView that loaded the stub's dashboard page.
     */
    private fun landsOnTheWebShell() {
        compose.waitUntil(10_000) { pageView() != null }
        assertEquals(server.url() + "dashboard", shadowOf(pageView()).lastLoadedUrl)
    }

    /** Logs in as the user with phones, picks the second phone and asks for a code; returns the code the stub sent. */
    private fun requestCode(start: () -> Unit = { login("iki.adim@example.com") }): String {
        start()
        waitFor("+90555*****43")
        assertTrue("+90532*****67" in texts())
        click("+90555*****43")
        click("Gönder")
        waitFor("Kalan Süre:")
        // The countdown label shows the code went out; the stub keeps codes by full number, so the
        // code is read back by the unmasked number.
        return AuthRoutes.lastCodeSentTo("+905559876543")
    }

    /**
     * The latest request received on that path; last throws if there is none.
     */
    private fun sent(path: String) = server.received().last { it.path == path }

    @Test
    fun passwordLogin_checksTheEmail_showsServerErrors_andStoresTheSessionOnSuccess() = launch {
        // The button stays disabled while the e-mail is incomplete.
        compose.onNodeWithText("Giriş").assertIsNotEnabled()
        type(0, "satici@")
        compose.onNodeWithText("Giriş").assertIsNotEnabled()
        type(0, "example.com")
        type(1, "yanlis")
        click("Giriş")
        // The server's message is shown with its code IDT1 on a second line.
        waitFor("E-posta adresiniz veya şifreniz hatalı.\nIDT1")
        assertEquals(AuthRoutes.clientCredential(), sent("/connect/token").header("Authorization"))
        // Replaces the wrong password rather than appending to it.
        compose.onAllNodes(hasSetTextAction())[1].performTextReplacement("Parola123")
        click("Giriş")
        landsOnTheWebShell()
        assertEquals("1001", decodeToken(SessionManager.getAccessToken()).userId)
        assertEquals("1001", decodeToken(SessionManager.refreshToken).userId)
    }

    @Test
    fun pendingAgreements_giveTheUserIdOfTheToken() = launch {
        lateinit var viewModel: LoginViewModel
        // Takes the activity's Koin view model so loginState can be read directly.
        scenario.onActivity { viewModel = it.getViewModel() }
        viewModel.login("sozlesme@example.com", "Parola123", null, null)
        // Idles the main looper on each poll so posted state updates run before loginState is
        // checked.
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); viewModel.loginState.value is LoginResult.MissedAgreements }
        assertEquals("1003", (viewModel.loginState.value as LoginResult.MissedAgreements).userId)
    }

    @Test
    fun secondFactor_sendsACodeToThePickedPhone_andLogsInWithIt() = launch {
        val code = requestCode()
        // The phone list is requested for the user found by the first step, with the guest token
        // issued then.
        val phoneList = JsonParser.parseString(sent("/User/getUserPhoneList").body).asJsonObject
        assertEquals("1002", phoneList["UserId"].asString)
        val guestToken = sent("/User/getUserPhoneList").header("Authorization")
        assertEquals("Bearer " + SessionManager.guestToken, guestToken)
        val selected = JsonParser.parseString(sent("/User/sendConfirmCode").body).asJsonObject
        // The picked phone is sent by its id, not its number.
        assertEquals("ph-2", selected["SelectedPhone"].asString)
        assertEquals("1002", selected["UserId"].asString)
        assertTrue("Doğrulama kodu +90555*****43 numarasına gönderildi." in texts())
        // One digit too many is typed; the token request still carries exactly the sent code.
        type(0, code + "7")
        click("Onayla")
        landsOnTheWebShell()
        val login = sent("/connect/token").form()
        assertEquals(code, login["otpCode"])
        assertEquals("1002", decodeToken(SessionManager.getAccessToken()).userId)
    }

    @Test
    fun secondFactor_countdownAndResend_expiredCode_wrongCode_andLockAfterThree() = launch {
        System.setProperty("stub.auth.otpExpireSeconds", "1")
        requestCode()
        // Advances the main looper past the 1 s expiry so the countdown ends and the resend link
        // shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_500))
        waitFor("Kodu Tekrar Gönder")
        click("Kodu Tekrar Gönder")
        compose.waitUntil(10_000) { server.received().count { it.path == "/User/sendConfirmCode" } == 2 }
        val resent = AuthRoutes.lastCodeSentTo("+905559876543")
        // Real time passes the resent code's 1 s lifetime, so it has expired when submitted.
        Thread.sleep(1_200)
        type(0, resent)
        click("Onayla")
        waitFor("Doğrulama kodunun süresi doldu. Lütfen yeniden giriş yapın.")
        System.clearProperty("stub.auth.otpExpireSeconds")
        // Logs in again with the fields as they were left; the wrong code is the sent one plus
        // one, kept to six digits, so 999999 becomes 000000.
        val wrong = "%06d".format((requestCode { click("Giriş") }.toInt() + 1) % 1_000_000)
        for (attempt in 1..3) {
            type(0, wrong)
            click("Onayla")
            // Waits until the stub has received this attempt before typing the next, so attempts
            // are counted one at a time.
            compose.waitUntil(10_000) { server.received().count { it.form()["otpCode"] == wrong } == attempt }
            // The first two wrong codes show Hatalı Kod; the third locks the account instead.
            if (attempt < 3) waitFor("Hatalı Kod")
        }
        waitFor("Kodu 3 kez hatalı girdiniz. Hesabınız 10 dakika kilitlendi.")
        compose.onNodeWithText("Onayla").assertIsNotEnabled()
    }

    @Test
    fun rememberMe_savesTheEmail_andTheNextLoginScreenFillsItIn() {
        launch {
            type(0, "satici@example.com")
            compose.onNode(isToggleable()).performClick()
            type(1, "Parola123")
            click("Giriş")
            landsOnTheWebShell()
        }
        // The next start: no session, nothing in memory.
        SessionManager.saveSession(null, null)
        SessionManager.cachedUserId = ""
        launch { compose.onNodeWithText("satici@example.com").assertExists() }
    }

    @Test
    fun loginLinks_openTheirPages_andComeBack() = launch {
        // Each link opens its page in a WebView, and back returns to the login screen before the
        // next link.
        for ((link, page) in listOf("Şifremi Unuttum" to "forgot_password", "Satıcı Başvurusu" to "seller", "Sıkça Sorulan Sorular" to "faq")) {
            click(link)
            compose.waitUntil(10_000) { pageView() != null }
            assertEquals(server.url() + page, shadowOf(pageView()).lastLoadedUrl)
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            waitFor("Giriş Yap")
        }
    }

    /**
     * Searches the activity's view tree inside onActivity; null until a WebView is attached.
     */
    private fun pageView(): WebView? {
        var found: WebView? = null
        scenario.onActivity { found = find(it.window.decorView) }
        return found
    }

    /**
     * Depth-first: the view itself if it is a WebView, else the first WebView found among its
     * children in order.
     */
    private fun find(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
}
