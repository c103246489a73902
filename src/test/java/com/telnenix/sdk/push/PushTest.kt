/*
 * Robolectric tests of the push path. Messages and tokens reach HmsMessagingService through a
 * built service and its start command, and the notifications it posts are read from the shadow
 * NotificationManager. A stub server serves the push images, so big-picture and carousel
 * notifications are checked by pixel colour. The tap tests build
 * NotificationNavigationDeciderActivity from a notification's saved content intent, then check the
 * activity it starts, the saved payload, the broadcast and that it finishes after its delay. The
 * last test waits for the analytics manager to initialise and runs the background initialisation
 * again.
 */
package com.telnenix.sdk.push

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import app.analytics2.TelnenixAnalyticsManager
import app.auth2.SessionManager
import app.prefs.SdkPrefsKey
import app.prefs.PrefsWriter
import app.prefs.Session
import app.receiver.AppBroadcastReceiver
import com.seltaria.pazarama.PazaramaTedarikApp.PazaramaTedarik
import com.seltaria.pazarama.PazaramaTedarikApp.R
import com.seltaria.pazarama.PazaramaTedarikApp.presentation.PzSupplyActivity
import di.initializeInBackground
import handler.PushHandler
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import prefs.PreferenceKey
import s7.SdkParameters
import stubserver.PushImageRoutes
import stubserver.StubServer
import java.time.Duration

/** A push message or token handed to the messaging service as HMS push hands it, and a notification's tap. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PushTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Started on port 0, so any free port is used; each test instance has its own stub, stopped in
     * tearDown.
     */
    private val stub = StubServer().also(PushImageRoutes::register).start(0)
    private val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @After
    fun tearDown() {
        stub.stop()
        stopKoin()
    }

    /** Starts the service with HMS push's MESSAGING_EVENT intent. */
    private fun deliver(type: String, extras: Intent.() -> Unit) {
        // The message type goes in as an extra, and the extras block adds the rest of the payload.
        val intent = Intent("com.huawei.push.action.MESSAGING_EVENT").setPackage(app.packageName)
            .putExtra("message_type", type).apply(extras)
        // create, then startCommand with start id 1, runs the service's handling of the intent
        // once.
        Robolectric.buildService(HmsMessagingService::class.java, intent).create().startCommand(0, 1)
    }

    /** Hands a data message with [body] (JSON) to the service, and returns the notification it shows. */
    private fun push(body: String): Notification {
        // Snapshot of the notifications already shown, so only one absent before counts as the new
        // one.
        val before = notifications.allNotifications.toSet()
        deliver("received_message") { putExtra("message_id", "m1").putExtra("message_body", body.toByteArray()) }
        val end = System.currentTimeMillis() + 20_000
        // Polls every 20ms for up to 20 seconds, since the notification can be posted after the
        // start command has returned.
        while (System.currentTimeMillis() < end) notifications.allNotifications.firstOrNull { it !in before }?.let { return it } ?: Thread.sleep(20)
        error("no notification")
    }

    /**
     * Returns the image URL already quoted as a JSON string, ready to embed in a message body.
     */
    private fun image(name: String) = "\"${stub.url()}push/images/$name\""

    /**
     * Centre pixel of the bitmap, the colour the tests compare.
     */
    private fun color(bitmap: Bitmap) = bitmap.getPixel(bitmap.width / 2, bitmap.height / 2)

    @Test
    fun messages_showPlainBigPictureAndCarouselNotifications_andForeignOnesAreIgnored() {
        // A message from another source must post nothing: exactly one notification exists after
        // the plain one.
        deliver("received_message") { putExtra("message_body", """{"messageSource":"OTHER","title":"x"}""".toByteArray()) }
        val plain = push("""{"messageSource":"TELNENIX","title":"Kampanya","message":"Yeni ürünler"}""")
        assertEquals(1, notifications.allNotifications.size)
        assertEquals("Kampanya", plain.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Yeni ürünler", plain.extras.getString(Notification.EXTRA_TEXT))

        val big = push("""{"messageSource":"TELNENIX","title":"Resim","mediaUrl":${image("banner.png")}}""")
        val picture = NotificationCompat.BigPictureStyle.getPictureIcon(big.extras)!!.bitmap!!
        // The picture must keep the width of 160px checked here.
        assertEquals(160, picture.width)
        assertEquals(Color.rgb(30, 90, 200), color(picture))

        val items = listOf("red", "green", "yellow").joinToString(",") { """{"title":"$it","imageUrl":${image("$it.png")},"url":"https://shop.example.org/$it"}""" }
        val carousel = push("""{"messageSource":"TELNENIX","title":"Vitrin","items":[$items]}""")
        assertEquals(R.layout.push_carousel, carousel.bigContentView.layoutId)
        val view = carousel.bigContentView.apply(app, FrameLayout(app))
        fun shown(id: Int) = color((view.findViewById<ImageView>(id)!!.drawable as BitmapDrawable).bitmap)
        // Slots are read in previous, current, next order; with the first item current, previous
        // holds the last item's image.
        assertEquals(listOf(Color.rgb(240, 200, 30), Color.rgb(220, 40, 40), Color.rgb(40, 170, 70)),
            listOf(R.id.push_carousel_previous, R.id.push_carousel_current, R.id.push_carousel_next).map(::shown))
        assertEquals("red", view.findViewById<TextView>(R.id.push_carousel_title)!!.text)
        // Four image fetches: one for the big picture and one for each of the three carousel
        // items.
        assertEquals(4, stub.received().size)

        // A new token must be stored in the session preferences under PUSH_TOKEN.
        deliver("new_token") { putExtra("device_token", "hms-token-1") }
        assertEquals("hms-token-1", Session.getPreferences().getString(PreferenceKey.PUSH_TOKEN.name, null))
    }

    /** Taps the notification: starts the activity of its intent, as the system does. */
    private fun tap(intent: Intent) =
        Robolectric.buildActivity(NotificationNavigationDeciderActivity::class.java, intent).setup().get()

    /**
     * The activity is not finishing right after setup, and is finishing once the main looper has
     * run 1200ms ahead.
     */
    private fun finishesAfterItsDelay(activity: Activity) {
        assertFalse(activity.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun tap_opensTheAppWithTheExtras_savesThePayload_rebroadcastsIt_andFinishes() {
        val notification = push("""{"messageSource":"TELNENIX","title":"Kampanya","fallbackUrl":"https://shop.example.org/k"}""")
        // savedIntent is the intent inside the notification's PendingIntent; the decider activity
        // is built with it as a tap would start it.
        val activity = tap(shadowOf(notification.contentIntent).savedIntent)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(PzSupplyActivity::class.java.name, opened.component!!.className)
        assertEquals("Kampanya", opened.getStringExtra("title"))
        // The payload is saved as JSON containing the message's title.
        assertTrue(Session.getPreferences().getString(PreferenceKey.LAST_MESSAGE_PUSH_PAYLOAD.name, null)!!.contains("\"title\":\"Kampanya\""))
        val broadcast = shadowOf(app).broadcastIntents.single { it.action == PushHandler.ACTION_OPEN }
        assertEquals(listOf(app.packageName, "Kampanya"), listOf(broadcast.`package`, broadcast.getStringExtra("title")))
        // The broadcast is limited to the app's package and resolves to exactly one receiver, of
        // this type.
        assertTrue(shadowOf(app).getReceiversForIntent(broadcast).single() is AppBroadcastReceiver)
        finishesAfterItsDelay(activity)
    }

    @Test
    fun tap_opensTheShownItemsLink_whenTheParametersSaySo_andABadCarouselIndexStillFinishes() {
        // With openInApp false, the test expects the tap to open the item's link outside the app.
        PrefsWriter.putValue(Session.getPreferences(), SdkPrefsKey.SDK_PARAMETERS, SdkParameters(openInApp = false))
        val item = """{"title":"red","imageUrl":${image("red.png")},"url":"https://shop.example.org/red"}"""
        val notification = push("""{"messageSource":"TELNENIX","items":[$item],"fallbackUrl":"https://shop.example.org/all"}""")
        val intent = shadowOf(notification.contentIntent).savedIntent
        val activity = tap(intent)
        assertEquals(listOf(Intent.ACTION_VIEW, "https://shop.example.org/red"), shadowOf(activity).nextStartedActivity.let { listOf(it.action, it.dataString) })
        finishesAfterItsDelay(activity)

        // Index 7 lies past the single item, and the request code is shifted by 1000 to keep the
        // intent separate; the fallback URL must open instead.
        val badIndex = tap(Intent(intent).putExtra("current", 7).putExtra("requestCode", intent.getIntExtra("requestCode", 0) + 1000))
        assertEquals("https://shop.example.org/all", shadowOf(badIndex).nextStartedActivity.dataString)
        finishesAfterItsDelay(badIndex)
    }

    @Test
    fun start_initialisesTheAnalyticsManagerOnce() {
        val manager = TelnenixAnalyticsManager.instance
        val end = System.currentTimeMillis() + 10_000
        // Idles the main looper in 50ms steps, for up to ten seconds, until the manager reports it
        // is initialised.
        while (!manager.isInitialized && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        assertEquals(SessionManager.getDeviceId(), manager.deviceId)
        // After the stored value changes and initialisation runs again, the manager's device id
        // must not have become that value.
        SessionManager.storedValue = "/other"
        runBlocking { initializeInBackground(app as PazaramaTedarik) }
        assertNotEquals("/other", manager.deviceId)
    }
}
