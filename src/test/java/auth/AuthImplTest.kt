/*
 * Runs AuthImpl under Robolectric against AuthBackend. Every AuthImpl call returns a Task. outcome
 * drives the main looper until one of its listeners fires, and ok and errorCode turn that into a
 * result or an AGCAuthException code. Each test instance gets its own app id and e-mail from
 * System.nanoTime, so users and codes do not carry over between tests. The tests cover anonymous
 * sign-in, e-mail registration with a requested code, password reset, deletion, token listeners,
 * and failures that happen before any request.
 */
package auth

import android.os.Looper
import app.info.AppInfo
import app.tasks.TaskExecutors
import app.tasks.api.Task
import app.token.TokenData
import app.token.TokenListener
import auth.credential.AutoCreateCredential
import com.huawei.agconnect.auth.AGCAuthException
import com.huawei.agconnect.auth.EmailUser
import com.huawei.agconnect.auth.VerifyCodeSettings
import com.huawei.agconnect.auth.internal.server.AuthBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** AuthImpl built with a context and an AppInfo, on the sign-in service stand-in. */
@RunWith(RobolectricTestRunner::class)
class AuthImplTest {
    private val app = AppInfo("app-" + System.nanoTime())
    private val auth by lazy { AuthImpl(RuntimeEnvironment.getApplication(), app) }
    private val email = "user" + System.nanoTime() + "@example.com"

    @After
    fun tearDown() {
        // Clears the global Koin context so the next test starts without one.
        stopKoin()
    }

    /** Waits for the task through its own listeners: (result, null) or (null, exception). */
    private fun <T> outcome(task: Task<T>): Pair<T?, Exception?> {
        // The listeners run on the main executor, so the loop below keeps idling Robolectric's
        // main looper until one of them has set outcome, or five seconds have passed.
        var outcome: Pair<T?, Exception?>? = null
        task.addOnSuccessListener(TaskExecutors.INSTANCE.main) { outcome = Pair(it, null) }
            .addOnFailureListener(TaskExecutors.INSTANCE.main) { outcome = Pair(null, it) }
        val end = System.currentTimeMillis() + 5000
        while (outcome == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(2)
        }
        // If the timeout passed with no outcome, this !! throws and the test fails.
        return outcome!!
    }

    private fun <T> ok(task: Task<T>): T? = outcome(task).also { assertNull(it.second) }.first

    private fun errorCode(task: Task<*>): Int = (outcome(task).second as AGCAuthException).code

    private fun code(action: Int): String {
        // Every code request must report a validity period of "300". The code itself is read back
        // from AuthBackend, not from the reply.
        val sent = ok(auth.requestVerifyCode(email, VerifyCodeSettings(action, "en", 0)))!!
        assertEquals("300", sent.validityPeriod)
        return AuthBackend.lastCodeSentTo(email)
    }

    private fun createUser(password: String) =
        ok(auth.createUser(EmailUser(email, password, code(VerifyCodeSettings.ACTION_REGISTER_LOGIN))))!!.user

    private fun credential(password: String) = AutoCreateCredential(12, email, password, null)

    @Test
    fun signsInAnonymouslyOnceAndKeepsThatUser() {
        val user = ok(auth.signInAnonymously())!!.user
        assertTrue(user.isAnonymous)
        // A second anonymous sign-in returns the same uid instead of creating another anonymous
        // user.
        assertEquals(user.uid, ok(auth.signInAnonymously())!!.user.uid)
        assertEquals(user, auth.currentUser)
    }

    @Test
    fun createsEmailUserWithRequestedCodeThenSignsInWithItsCredential() {
        ok(auth.signInAnonymously())
        // A wrong code is rejected. The real registration below then succeeds with the same
        // e-mail.
        assertEquals(AuthBackend.WRONG_CODE, errorCode(auth.createUser(EmailUser(email, "pw1", "000000x"))))
        val created = createUser("pw1")
        assertEquals(email, created.email)
        assertEquals(false, created.isAnonymous)
        auth.signOut()
        assertNull(auth.currentUser)
        assertEquals(AuthBackend.WRONG_PASSWORD, errorCode(auth.signIn(credential("pw2"))))
        assertEquals(created.uid, ok(auth.signIn(credential("pw1")))!!.user.uid)
        // Anonymous sign-in is refused with its own code while the e-mail user is signed in.
        assertEquals(5, errorCode(auth.signInAnonymously()))
    }

    @Test
    fun tokenProviderGivesTheUsersTokenAndListenersHearEachChange() {
        val heard = mutableListOf<Pair<Int, TokenData?>>()
        val listener = TokenListener { state, token -> heard += Pair(state, token) }
        auth.addTokenListener(listener)
        try {
            createUser("pw1")
            val provider = AuthTokenProvider(RuntimeEnvironment.getApplication(), app)
            val token = ok(provider.tokens)!!
            // The listener was added before the user existed. Creating the user gives it exactly
            // one event, state 1, carrying the same token string the provider returns.
            assertEquals(1, heard.single().first)
            assertEquals(heard.single().second!!.tokenString, token.tokenString)
            assertTrue(token.expiration > 3000)
            // Forcing a refresh must produce a different token string.
            assertNotEquals(token.tokenString, ok(provider.getTokens(true))!!.tokenString)
            auth.signOut()
            // Sign-out reaches the listener as state 4 with no token. After that the provider
            // completes with null instead of failing.
            assertEquals(Pair(4, null), heard.last())
            assertNull(ok(provider.tokens))
        } finally {
            // Removed in finally so the listener is detached even when an assertion above fails.
            auth.removeTokenListener(listener)
        }
    }

    @Test
    fun resetsPasswordWithNewCodeAndSignsInWithTheNewOne() {
        createUser("pw1")
        auth.signOut()
        assertEquals(AuthBackend.WRONG_CODE, errorCode(auth.resetPassword(email, "pw2", "123")))
        ok(auth.resetPassword(email, "pw2", code(VerifyCodeSettings.ACTION_RESET_PASSWORD)))
        assertEquals(AuthBackend.WRONG_PASSWORD, errorCode(auth.signIn(credential("pw1"))))
        assertEquals(email, ok(auth.signIn(credential("pw2")))!!.user.email)
    }

    @Test
    fun deletesTheUserWhoThenCannotSignIn() {
        assertEquals(2, errorCode(auth.deleteUser()))
        createUser("pw1")
        ok(auth.deleteUser())
        assertNull(auth.currentUser)
        // A deleted user's credential fails with NO_USER, not WRONG_PASSWORD.
        assertEquals(AuthBackend.NO_USER, errorCode(auth.signIn(credential("pw1"))))
    }

    @Test
    fun localChecksAndUnsupportedProvidersFailWithoutARequest() {
        // None of these first requests a code, and each fails with its own code: an empty verify
        // code, a reset by country code and phone number, and the unknown provider 42.
        assertEquals(6, errorCode(auth.createUser(EmailUser(email, "pw1", ""))))
        assertEquals(7, errorCode(auth.resetPassword("90", "5551234", "pw2", "")))
        assertEquals(101, errorCode(auth.signIn(null, 42)))
    }
}
