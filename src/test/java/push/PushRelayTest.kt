/*
 * Tests a relay that carries FCM tokens and messages over into HMS push client events. The shadow
 * reports Google Play services as present, and the stub server answers the proxy apply and cancel
 * routes and the analytics collector, which pz.server.url points the code at. Blocking proxy calls
 * run on a worker thread through offMain. Events the relay hands to HMS are read back from the
 * services Robolectric recorded as started. Teardown clears the static proxy, both store
 * singletons and Firebase, so each test sets them up afresh.
 */
package push

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.analytics.AnalyticsHelper
import app.tasks.api.TaskCompletionSource
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.huawei.hms.common.ApiException
import com.huawei.hms.push.plugin.fcm.FcmInitProvider
import com.huawei.hms.push.plugin.fcm.FcmService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import platform.ProxyManager
import push.fcm.FcmPushProxy
import push.proxy.ProxyReportStore
import push.proxy.PushProxyStore
import push.proxy.TokenCancelTask
import push.proxy.TokenSwapTask
import stubserver.AnalyticsRoutes
import stubserver.PushProxyRoutes
import stubserver.StubServer

/** The FCM push relay as the app sets it up: its provider from the manifest, on a device with Google Play services. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PushRelayTest.GooglePlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class PushRelayTest {

    /** The device has Google Play services (Robolectric's own device has none). */
    @Implements(GoogleApiAvailability::class)
    class GooglePlayServicesPresent {
        @Implementation
        fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
    }

    private val stub = StubServer().also { PushProxyRoutes.register(it); AnalyticsRoutes.register(it) }.start(0)
    private val context: Application = ApplicationProvider.getApplicationContext()
    /**
     * A getter, not a stored value, so each use reads through getInstance after teardown has
     * nulled PushProxyStore.instance.
     */
    private val store get() = PushProxyStore.getInstance(context).preferences
    private val events = "com.huawei.push.action.MESSAGING_EVENT"

    @Before
    fun setUp() {
        System.setProperty("pz.server.url", stub.url())
        // Built after the property is set, so the provider already sees the stub's URL when it
        // runs.
        Robolectric.buildContentProvider(FcmInitProvider::class.java).create()
    }

    @After
    fun tearDown() {
        // The proxy, the two stores and Firebase are held statically. Without these resets, a
        // later test would see the previous test's proxy, stored tokens and initialised app.
        stopKoin()
        stub.stop()
        ProxyManager.Holder.INSTANCE.proxy = null
        PushProxyStore.instance = null
        ProxyReportStore.instance = null
        FirebaseApp.clearInstancesForTest()
    }

    /** Runs a blocking call off the main thread, as HMS push runs the proxy. */
    private fun <T> offMain(block: () -> T): T {
        var result: Result<T>? = null
        // join blocks until the worker finishes, so result is set before it is read. runCatching
        // carries any exception across so that it is rethrown on the test thread.
        Thread { result = runCatching(block) }.apply { start(); join() }
        return result!!.getOrThrow()
    }

    /** The HMS push events handed to the app's services so far (Firebase's own are left out). */
    private fun hmsEvents(): List<Intent> =
        generateSequence { shadowOf(context).nextStartedService }.filter { it.action!!.startsWith("com.huawei.push") }.toList()

    /**
     * Awaiting the Firebase token blocks, so it also goes through offMain.
     */
    private fun fcmToken() = offMain { Tasks.await(FirebaseMessaging.getInstance().token) }

    @Test
    fun providerInstallsTheFcmProxyAndStartsFirebase() {
        assertTrue(ProxyManager.Holder.INSTANCE.proxy is FcmPushProxy)
        assertEquals("100000000001", FirebaseApp.getInstance().options.gcmSenderId)
        // The provider is expected to record its initialisation under _proxy_init in this
        // preference file.
        assertTrue(context.getSharedPreferences("push_client_state", 0).getBoolean("_proxy_init", false))
    }

    @Test
    fun proxyGetsAnFcmTokenSwapsItForAProxyTokenAndDeletesThemAll() {
        AnalyticsHelper.initAnalytics(context, stub.url() + "analytics/collect")
        val proxy = ProxyManager.Holder.INSTANCE.proxy!!
        // The asserts below check each step of getToken. It stores the FCM token under token_3rd,
        // sends it to the stub to swap for a proxy token, and hands the app a new_token event
        // carrying that proxy token.
        offMain { proxy.getToken(context, null) }

        val fcmToken = store.getString("token_3rd", null)
        assertEquals(fcmToken(), fcmToken)
        val swap = PushProxyRoutes.swaps(stub)[context.packageName]!!
        assertEquals(fcmToken, swap.fcmToken)
        // hmsEvents drains the recorded service starts, so single() means this call produced
        // exactly one HMS event.
        val newToken = hmsEvents().single()
        assertEquals("new_token", newToken.getStringExtra("message_type"))
        assertEquals(swap.proxyToken, newToken.getStringExtra("device_token"))
        // 1 under the package name marks a completed swap; the failed-swap test shows 0 for a
        // subject still pending.
        assertEquals(1, store.getInt(context.packageName, 0))
        // the daily device report went out through the HMS SDK's analytics
        AnalyticsHelper.reportOnDemand()
        val end = System.currentTimeMillis() + 10_000
        // Polls for up to ten seconds, because the report upload finishes asynchronously after
        // reportOnDemand returns.
        while (AnalyticsRoutes.batches(stub).isEmpty() && System.currentTimeMillis() < end) Thread.sleep(50)
        assertTrue(AnalyticsRoutes.batches(stub).single().toString().contains("push_proxy_report"))

        // Deleting all tokens must cancel the swap on the server, empty the store and invalidate
        // the FCM token. A token fetched afterwards therefore differs from the old one.
        offMain { proxy.deleteAllTokens(context) }
        assertTrue(PushProxyRoutes.swaps(stub).isEmpty())
        assertTrue(store.all.isEmpty())
        assertNotEquals(fcmToken, fcmToken())
        // Only /rest paths are compared, which leaves out the analytics upload. Exactly one apply,
        // then one cancel, must have been sent.
        assertEquals(listOf("/rest/proxy/v1/apply", "/rest/proxy/v1/cancel"),
            stub.received().map { it.path }.filter { it.startsWith("/rest") })
    }

    @Test
    fun cancelCompletesItsTaskOnceWithTheServersError() {
        offMain { ProxyManager.Holder.INSTANCE.proxy!!.getToken(context, null) }
        // A subject that the server has no swap for makes the cancel request fail.
        store.edit().putInt("forgotten-subject", 1).commit() // swapped once, unknown to the server now
        var completions = 0
        // Counting both results and exceptions makes a task completed twice, or never, fail the
        // assertion below.
        val source = object : TaskCompletionSource<Void>() {
            override fun setResult(result: Void?) { completions++; super.setResult(result) }
            override fun setException(exception: Exception) { completions++; super.setException(exception) }
        }
        offMain { TokenCancelTask(context, source, null).run() }
        assertEquals(1, completions)
        assertEquals(ErrorCode.ERROR_INVALID_PARAMETERS, (source.task.exception as ApiException).errorCode)
        assertTrue(PushProxyRoutes.swaps(stub).isEmpty())
    }

    @Test
    fun failedSwapReportsTheMappedErrorForItsSubject() {
        // With no token_3rd stored the swap cannot start. The relay must still report an error
        // event naming the pending subject, with no device token, and leave the subject's count at
        // 0.
        store.edit().putInt("subject-1", 0).commit() // pending, but no FCM token to swap yet
        offMain { TokenSwapTask(context, null).run() }
        val result = hmsEvents().single()
        assertEquals("subject-1", result.getStringExtra("subjectId"))
        assertEquals("ERROR_INVALID_PARAMETERS", result.getStringExtra("error"))
        assertNull(result.getStringExtra("device_token"))
        assertEquals(0, store.getInt("subject-1", -1))
    }

    /**
     * Builds the intent FCM delivers, with the same sender id that the provider configured for
     * Firebase. Each pair becomes a string extra.
     */
    private fun fcmMessage(id: String, vararg data: Pair<String, String>) =
        Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("google.message_id", id)
            .putExtra("from", "100000000001").apply { data.forEach { (k, v) -> putExtra(k, v) } }

    @Test
    fun fcmServiceRelaysDataMessagesShowsSelfShowOnesAndRefusesThoseWithoutMsg() {
        val service = Robolectric.setupService(FcmService::class.java)
        // msgType 1 with fgShow 0 is relayed as a data message. It goes to the app's own package
        // under the HMS messaging action, with the msg JSON as UTF-8 bytes.
        service.handleIntent(fcmMessage("m1", "msgType" to "1", "msgId" to "m1", "token" to "t1", "fgShow" to "0", "msg" to "{\"a\":1}"))
        val data = hmsEvents().single()
        assertEquals(events, data.action)
        assertEquals(context.packageName, data.`package`)
        assertEquals("received_message", data.getStringExtra("message_type"))
        assertEquals("m1", data.getStringExtra("message_id"))
        assertEquals("{\"a\":1}", String(data.getByteArrayExtra("message_body")!!, Charsets.UTF_8))

        // msgType 0 with fgShow 1 is handed on as a NOTIFY_MSG for display. The msg and the token
        // are passed as byte extras.
        service.handleIntent(fcmMessage("m2", "msgType" to "0", "msgId" to "m2", "token" to "t2", "fgShow" to "1", "msg" to "{\"b\":2}"))
        val show = hmsEvents().single()
        assertEquals("com.huawei.push.msg.NOTIFY_MSG", show.action)
        assertEquals("{\"b\":2}", String(show.getByteArrayExtra("selfshow_info")!!, Charsets.UTF_8))
        assertEquals("t2", String(show.getByteArrayExtra("selfshow_token")!!, Charsets.UTF_8))

        // Same as m2 but without msg: nothing at all may be handed on.
        service.handleIntent(fcmMessage("m3", "msgType" to "0", "msgId" to "m3", "token" to "t3", "fgShow" to "1"))
        assertTrue(hmsEvents().isEmpty())
    }
}
