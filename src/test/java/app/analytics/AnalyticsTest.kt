/*
 * Robolectric tests of the analytics wrapper against a stub server with AnalyticsRoutes: events
 * reported through AnalyticsHelper should arrive as JSON batches at the collect URL. The methods
 * run in name order because the SDK's state persists between them, so a_ can check the refusals
 * before initAnalytics while later tests run after it. Each test starts its own stub and stops it,
 * along with Koin, afterwards.
 */
package app.analytics

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import hms.base.BaseFun
import hms.base.CacheManager
import hms.base.Config
import hms.base.DeviceIdentity
import hms.base.ServiceGroup
import hms.base.ServiceItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import push.ErrorCode
import stubserver.AnalyticsRoutes
import stubserver.StubServer
import java.util.Locale

// The SDK keeps its state in statics for the whole run: the refused reports come first (a_).
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class AnalyticsTest {

    /**
     * JUnit builds a new instance for each test, so each test gets a fresh stub, and batches are
     * read per stub.
     */
    private val stub = StubServer().also { AnalyticsRoutes.register(it) }.start(0)
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val collectUrl = stub.url() + "analytics/collect"

    @After
    fun tearDown() {
        stub.stop()
        stopKoin()
    }

    /**
     * Polls every 50 ms for up to 10 s until count batches have arrived, then returns whatever is
     * there, so a short list fails the caller's assertion rather than this helper.
     */
    private fun batches(count: Int): List<JsonObject> {
        val end = System.currentTimeMillis() + 10_000
        while (AnalyticsRoutes.batches(stub).size < count && System.currentTimeMillis() < end) Thread.sleep(50)
        return AnalyticsRoutes.batches(stub)
    }

    private fun JsonObject.eventIds() = getAsJsonArray("events").map { it.asJsonObject["eventId"].asString }

    @Test
    fun a_reportsBeforeInitAreRefused_thenEventsAreRecordedAndReportedOnDemand() {
        // None of these three calls may initialise the SDK, and none is sent: the early event is
        // missing from the later batches.
        AnalyticsHelper.logSdkVersion()
        AnalyticsHelper.reportEvent(linkedMapOf("k" to "v"), "early", 0)
        AnalyticsHelper.reportOnDemand()
        assertFalse(AnalyticsHelper.isInitialized())

        AnalyticsHelper.initAnalytics(context, collectUrl)
        assertTrue(AnalyticsHelper.isInitialized())
        AnalyticsHelper.reportEvent(linkedMapOf("screen" to "home"), "open", 0)
        AnalyticsHelper.reportEvent(linkedMapOf("item" to "42"), "click", 1)
        AnalyticsHelper.reportStreamEvent(linkedMapOf("live" to "1"), "watch", 0)
        // a stream event goes out at once, in its own packet
        assertEquals(listOf("watch"), batches(1).single().eventIds())

        AnalyticsHelper.reportOnDemand()
        // The second batch is the on-demand report with the two ordinary events in order; the
        // stream event already went out alone.
        val report = batches(2)[1]
        assertEquals(listOf("open", "click"), report.eventIds())
        assertEquals("alltype", report["type"].asString)
        assertEquals("com.huawei.hwid", report["appId"].asString)
        val open = report.getAsJsonArray("events")[0].asJsonObject
        // Event type 0 is sent as oper and type 1 as maint.
        assertEquals("oper", open["type"].asString)
        assertEquals("home", open["properties"].asJsonObject["screen"].asString)
        assertEquals("maint", report.getAsJsonArray("events")[1].asJsonObject["type"].asString)

        // nothing is left to report; the SDK's log went through HaLogger
        AnalyticsHelper.reportOnDemand()
        // Gives an unwanted third batch time to arrive before the count is checked.
        Thread.sleep(300)
        assertEquals(2, AnalyticsRoutes.batches(stub).size)
        assertTrue(ShadowLog.getLogsForTag("FormalHASDK").any { it.msg == "hmsSdk=> Builder.create() is execute." })
    }

    @Test
    fun b_deviceIdentityKeepsItsStoredUuid() {
        AnalyticsHelper.initAnalytics(context, collectUrl)
        val identity = DeviceIdentity.getInstance()
        val first = identity.getUuid(true)
        CacheManager.getInstance().config.uuid = null // read back from the prefs, as after a restart
        assertEquals(first, identity.getUuid(true))
        assertEquals(32, first.length)
        assertEquals("", identity.getUuid(false))
    }

    @Test
    fun c_baseFunHelpersAnswerForTheConfigTheyAreGiven() {
        val config = CacheManager.getInstance().config
        // An empty regionCode falls back to fallbackRegionCode; a set one takes precedence.
        config.regionCode = ""
        config.fallbackRegionCode = "TR"
        assertEquals("TR", BaseFun.getRegionCode())
        config.regionCode = "DE"
        assertEquals("DE", BaseFun.getRegionCode())

        val maint = ServiceItem(Config().apply { collectUrl = this@AnalyticsTest.collectUrl })
        // CacheManager.groups is shared state, so this entry stays for any test run after this
        // one.
        CacheManager.groups["test_tag"] = ServiceGroup().apply { this.maint = maint }
        // The alltype report type maps to the maint item; getItemValue looks up by item name, and
        // a group without an oper item or an unknown tag gives null.
        assertSame(maint, BaseFun.findServiceItem("test_tag", "alltype"))
        assertEquals(collectUrl, BaseFun.getItemValue("test_tag", "maint")!!.collectUrl)
        assertNull(BaseFun.getItemValue("test_tag", "oper"))
        assertNull(BaseFun.findServiceItem("no_tag", "maint"))
        // The tag, second part and key join as tag-second#key, except that the default tag drops
        // the second part.
        assertEquals("a-s#k", BaseFun.buildCacheKey("a", "s", "k"))
        assertEquals("_default_config_tag#k", BaseFun.buildCacheKey("_default_config_tag", "s", "k"))
        assertEquals("a-s", BaseFun.joinWithDash("a", "s"))

        val segmentation = BaseFun.buildSegmentationJson(context)!!
        // In this test environment the segmentation JSON gives hms_version 0, an empty nc_version
        // and the default locale's language.
        assertEquals("0", segmentation.getString("hms_version"))
        assertEquals(Locale.getDefault().language, segmentation.getString("lang"))
        assertEquals("", segmentation.getString("nc_version"))

        // Codes 1, 3, 6, 8 and 9 map to their own errors; both 0 and -1 fall to ERROR_PUSH_SERVER.
        assertEquals(
            listOf(ErrorCode.ERROR_NO_RIGHT, ErrorCode.ERROR_TOKEN_DECRYPT, ErrorCode.ERROR_NOT_ALLOW_CROSS_APPLY,
                ErrorCode.ERROR_INVALID_PARAMETERS, ErrorCode.ERROR_MULTISENDER_NO_RIGHT, ErrorCode.ERROR_PUSH_SERVER,
                ErrorCode.ERROR_PUSH_SERVER),
            listOf(1, 3, 6, 8, 9, 0, -1).map { BaseFun.toPushError(it) })

        BaseFun.logProjectInfo(context, "subject-1")
        // Only the end of the logged line is checked: the subject id followed by current-user 0.
        assertTrue(ShadowLog.getLogsForTag("BaseFun").any { it.msg.endsWith(",subjectId:subject-1,current-user:0") })
    }
}
