/*
 * Tests the push SDK's data layer against the stub server from AppStart.server(). It covers
 * getting the push token and advertising id into a Subscription, posting and refreshing that
 * subscription as activities resume, and counting sessions and visits. It also covers reading
 * campaigns, sending in-app, analytics and open events, and use cases reporting through callbacks.
 * Work finishes on other threads and posts back to the main looper, so until idles the looper and
 * sleeps between checks. Teardown also closes the silent socket and clears the SDK key and
 * Firebase.
 */
package sdk

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Binder
import android.os.Looper
import android.os.Parcel
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import app.analytics2.TelnenixAnalyticsManager
import app.api.CampaignServiceHolder
import app.api.InAppServiceHolder
import app.compat.util.AppUtils
import app.inappmessage.MessageEnvelope
import app.integration.FetchIntegrationUseCase
import app.integration.RegisterDeviceUseCase
import app.lifecycle.TelnenixActivityLifecycleCallbacks
import app.mvp.MvpPresenter
import app.prefs.SdkPrefsKey
import app.prefs.PrefsWriter
import app.prefs.Session
import app.session2.DeviceIdUseCase
import app.subscription.Subscription
import com.google.android.gms.common.GooglePlayServicesUtilLight
import com.google.firebase.FirebaseApp
import com.seltaria.pazarama.PazaramaTedarikApp.AppStart
import kotlinx.coroutines.runBlocking
import nc.FirebaseTokenSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import prefs.PrefsKeys
import retrofit2.Response
import sdk.identity.IdentityCallback
import sdk.identity.IdentityProvider
import stubserver.SdkRoutes
import stubserver.StubServer
import w7.ApiServices
import x7.ButtonClickRequest
import x7.EventRequest
import x7.TransactionRequest
import java.net.ServerSocket

/** The push SDK's identity and subscription, sessions, in-app messages and events, use cases. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SdkDataTest.GooglePlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class SdkDataTest {

    /** The device has Google Play services (Robolectric's own device has none). */
    @Implements(GooglePlayServicesUtilLight::class)
    class GooglePlayServicesPresent {
        companion object {
            @JvmStatic
            @Implementation
            fun isGooglePlayServicesAvailable(context: Context, minApkVersion: Int): Int = 0
        }
    }

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val stub: StubServer = AppStart.server()
    /**
     * Opened only by the use-case test and null otherwise, hence the safe call in tearDown.
     */
    private var silent: ServerSocket? = null

    @After
    fun tearDown() {
        stopKoin()
        stub.stop()
        silent?.close()
        System.clearProperty("pz.sdk.key")
        FirebaseApp.clearInstancesForTest()
    }

    /** Waits for [done], letting the main thread run the callbacks meanwhile. */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // idle runs only the main-looper tasks already due and does not move the clock; the
            // sleep gives worker threads time to post more.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun subscriptionPosts() = stub.received().count { it.path == "/api/device/subscription" }

    /** Google Play services' advertising id service, answering [id]. */
    private fun advertisingIdService(id: String) {
        // Installs a package named com.android.vending on the shadow package manager before the
        // binding is registered.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.android.vending" })
        val intent = Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms")
        // Binding with this start intent then connects to the Binder below instead of a real
        // service.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName("com.google.android.gms", "AdIdService"),
            object : Binder() {
                override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                    reply!!.writeNoException()
                    // Every reply starts with no exception. Transaction code 1 answers the id
                    // string, and any other code answers int 0.
                    if (code == 1) reply.writeString(id) else reply.writeInt(0)
                    return true
                }
            })
    }

    @Test
    fun identityProviderGathersThePushTokenAndTheAdvertisingIdIntoASubscription() {
        advertisingIdService("ad-id-1")
        val ready = mutableListOf<String>()
        val subscription = Subscription()
        IdentityProvider().apply {
            listener = object : IdentityCallback {
                override fun onReady(subscription: Subscription) { ready += "ready" }
                override fun onFailed() { ready += "failed" }
            }
        }.fetchGoogleIds(subscription, FirebaseTokenSource(), "demo-key")
        // Two ready callbacks are expected, one after the token arrives and one after the
        // advertising id does. A failure would add "failed" and break the equality below.
        until { ready.size == 2 }
        assertEquals(listOf("ready", "ready"), ready)
        assertEquals("ad-id-1", subscription.advertisingId)
        assertTrue(subscription.token!!.isNotEmpty())
        assertEquals("A", subscription.tokenType)
        assertEquals("demo-key", subscription.integrationKey)
    }

    @Test
    fun startFetchesAndStoresTheParameters_postsAndStoresTheSubscription_andRefreshesItInTheForeground() {
        System.setProperty("pz.sdk.key", "demo-key")
        TelnenixAnalyticsManager.instance.init(app, "device-1", null)
        // the token and the advertising id come on two threads: wait for the stored token to be posted
        until { Session.getCurrentSubscription()?.token.let { t -> t != null && SdkRoutes.kept(stub, "subscriptions").any { it.get("token")?.asString == t } } && Session.getPreferences().contains("SUBSCRIPTION_CALL_TIME") }
        val parameters = Session.getSessionConfig()!!
        assertEquals(true, parameters.openInApp)
        assertEquals(true, Session.isOpenInApp())
        assertTrue(parameters.timestamp > 0)
        val posted = SdkRoutes.kept(stub, "subscriptions").last()
        assertEquals("demo-key", posted.get("integrationKey").asString)

        // the app comes to the foreground: the unchanged subscription is posted again
        val posts = subscriptionPosts()
        Robolectric.buildActivity(ComponentActivity::class.java).setup()
        until { subscriptionPosts() > posts }
    }

    @Test
    fun foregroundRefreshPostsAChangedSubscriptionAtOnceAndAnUnchangedOneOnlyAfterItsCallTime() {
        val preferences = Session.getPreferences()
        val subscription = Subscription(integrationKey = "demo-key", token = "t1")
        // Current and previous subscriptions are equal and the call time is a minute ahead, so a
        // resume has no reason to post.
        PrefsWriter.putValue(preferences, "telnenix_subscription", subscription)
        PrefsWriter.putValue(preferences, "PREVIOUS_SUBSCRIPTION", subscription)
        PrefsWriter.putValue(preferences, "SUBSCRIPTION_CALL_TIME", System.currentTimeMillis() + 60_000)
        val resume = { Robolectric.buildActivity(ComponentActivity::class.java).setup(); shadowOf(Looper.getMainLooper()).idle() }
        resume()
        // A fixed sleep, because the check is that nothing arrives: the count must still be 0
        // afterwards.
        Thread.sleep(300)
        assertEquals(0, subscriptionPosts())

        // Only the token changes. It must be posted on resume even though the call time is still a
        // minute away.
        PrefsWriter.putValue(preferences, "telnenix_subscription", subscription.copy(token = "t2"))
        resume()
        until { SdkRoutes.kept(stub, "subscriptions").any { it.get("token").asString == "t2" } }
    }

    @Test
    fun theAppInTheForegroundRecordsSessionStartVisitAndDuration_andEachNewSessionCountsAVisitOfTheDay() {
        // Reads the application's private callback list by reflection. This waits until the SDK's
        // lifecycle callbacks are registered, so the activity below is observed.
        until { ReflectionHelpers.getField<List<*>>(app, "mActivityLifecycleCallbacks").any { it is TelnenixActivityLifecycleCallbacks } }
        val preferences = Session.getPreferences()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val start = Session.sessionStartTime()
        // The stored last visit time must be no earlier than the session start just read.
        assertTrue(start > 0 && preferences.getLong(PrefsKeys.LAST_SESSION_VISIT_TIME.name, 0) >= start)
        val first = Session.getAppSessionId()
        assertEquals(1, Session.getVisitCounts().single().visitCount)

        // a minute later the app goes to the background, and comes back within the session
        PrefsWriter.putValue(preferences, PrefsKeys.LAST_SESSION_START_TIME, start - 60)
        // With the start moved back by 60, going to the background must store a duration between
        // 60 and 90.
        activity.pause().stop()
        assertTrue(preferences.getLong("LAST_SESSION_DURATION", 0) in 60..90)
        activity.restart().stop()
        assertEquals(first, Session.getAppSessionId())
        // after the session's end: a new session id and a second visit of the day
        PrefsWriter.putValue(preferences, SdkPrefsKey.APP_SESSION_TIME, 0L)
        activity.restart()
        assertNotEquals(first, Session.getAppSessionId())
        assertEquals(2, Session.getVisitCounts().single().visitCount)
    }

    @Test
    fun campaignsAndAnInAppMessageAreRead_andEventsAndOpensReachTheServer() = runBlocking {
        // runBlocking lets the suspending service calls run in the test body. The stub's campaigns
        // are expected in order, and the second has no public id.
        val campaigns = CampaignServiceHolder().campaignService.value.fetchCampaigns("acc-1", "app-1")
        val welcome = campaigns.first()
        assertEquals("welcome", welcome.publicId)
        assertEquals("<p>Welcome</p>", welcome.content.props.html)
        assertEquals(5, welcome.displayTiming.showEveryXMinutes)
        assertTrue(welcome.isDisplayNow && welcome.hasPublicId() && !campaigns[1].hasPublicId())
        assertTrue(AppUtils.checkNotEmpty(MessageEnvelope("m1", welcome), null))

        // The same session id is sent with the in-app event and the analytics event, and the stub
        // keeps it under session_id.
        val sessionId = AppUtils.getOrCreateSessionId(false)
        assertTrue(InAppServiceHolder().getInAppService().sendInAppEvent("acc-1", "open", "c1", "device-1", "app-1", sessionId).isSuccessful)
        assertEquals(sessionId, SdkRoutes.kept(stub, "inAppEvents").single().get("session_id").asString)
        val services = ApiServices()
        assertTrue(services.eventService.value.postEvent(EventRequest("demo-key", "device-1", sessionId, "cart", mapOf("items" to 2))).isSuccessful)
        assertEquals("cart", SdkRoutes.kept(stub, "events").single().get("eventName").asString)
        assertTrue(services.mobileOpenService.value.openMobile(ButtonClickRequest("demo-key", "m1", "b1")).isSuccessful)
        assertTrue(services.mobileOpenService.value.openTransactional(TransactionRequest("demo-key", "m2", "tx1")).isSuccessful)
        // Button and transactional opens both land in one kept list, in call order.
        assertEquals(listOf("m1", "m2"), SdkRoutes.kept(stub, "opens").map { it.get("messageId").asString })
        // the server refuses an event without its name
        assertEquals(400, services.eventService.value.postEvent(EventRequest("demo-key", null, null, "")).code())
    }

    @Test
    fun useCasesReportSuccessAndFailureToTheirCallbacks_andDisposingTheViewCancelsThem() {
        // RegisterDeviceUseCase posts the stored subscription, so one is stored first. The post
        // must carry the contact key taken from the params.
        PrefsWriter.putValue(Session.getPreferences(), "telnenix_subscription", Subscription(token = "t1"))
        val presenter = MvpPresenter<Any>()
        val results = mutableListOf<Any?>()
        // Both callbacks append to one list. Its size counts completions, and each index belongs
        // to one use case.
        RegisterDeviceUseCase().execute(presenter) {
            params = RegisterDeviceUseCase.Params("demo-key", "contact-1", "device-1")
            onSuccess = { results += it }
            onError = { results += it }
        }
        until { results.size == 1 }
        assertTrue((results[0] as Response<*>).isSuccessful)
        assertEquals("contact-1", SdkRoutes.kept(stub, "subscriptions").single().get("contactKey").asString)

        DeviceIdUseCase().execute(presenter) {
            // All-null params make DeviceIdUseCase fail, and the failure must reach onError as a
            // NullPointerException.
            params = DeviceIdUseCase.Params(null, null, null)
            onSuccess = { results += it }
            onError = { results += it }
        }
        until { results.size == 2 }
        assertTrue(results[1] is NullPointerException)

        // a server that never answers: the view goes away before the parameters come
        silent = ServerSocket(0)
        System.setProperty("pz.server.url", "http://localhost:${silent!!.localPort}/")
        val fetch = FetchIntegrationUseCase()
        fetch.execute(presenter) {
            params = FetchIntegrationUseCase.Params("demo-key")
            onSuccess = { results += it }
            onError = { results += it }
        }
        // Detaching is expected to cancel the running job. Neither callback may then run, so
        // results stays at two even after the main looper is drained.
        presenter.detachView()
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fetch.job!!.isCancelled)
        assertEquals(2, results.size)
    }
}
