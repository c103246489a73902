package handler

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import app.notification.carousel.BitmapNotifier
import app.notification.carousel.CarouselUpdater
import app.notification.carousel.NotificationHelper
import app.prefs.Session
import com.telnenix.sdk.push.NotificationNavigationDeciderActivity
import logging.DebugLog
import message.CarouselContent
import prefs.PreferenceKey
import prefs.putValue
import storage.Storage
import java.io.File
import java.net.URL
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

/**
 * The push SDK's handling of what HmsMessagingService receives: a message becomes a notification
 * (a carousel when it has items, a big picture when it names an image, else plain), its images
 * fetched over HTTP off the main thread; a new token is stored.
 */
object PushHandler {
    /** The action of a notification's tap; NotificationNavigationDeciderActivity re-broadcasts it to the app. */
    const val ACTION_OPEN = "com.telnenix.sdk.push.OPEN"
    private val downloads = Executors.newSingleThreadExecutor()
    /** Notification ids (and tap request codes), unique in this process and apart from an earlier run's. */
    private val requestCodes = AtomicInteger((System.currentTimeMillis() / 1000).toInt())

    fun handleMessage(data: Map<String, String>) {
        val context = Storage._context.get() ?: return
        val carousel = CarouselContent.fromMap(data)
        val requestCode = requestCodes.incrementAndGet()
        val intent = Intent(context, NotificationNavigationDeciderActivity::class.java).setAction(ACTION_OPEN)
        data.forEach { (key, value) -> intent.putExtra(key, value) }
        intent.putExtra("requestCode", requestCode)
        val helper = NotificationHelper()
        downloads.execute {
            when {
                carousel.items.isNotEmpty() -> {
                    val files = carousel.items.mapIndexed { i, item ->
                        File(context.cacheDir, "push_${requestCode}_$i.png").apply { fetch(item.imageUrl)?.let { writeBytes(it) } }
                    }
                    CarouselUpdater(context, intent, carousel, helper)(files.map { it.name }, files.map { it.path })
                }
                !carousel.mediaUrl.isNullOrEmpty() ->
                    BitmapNotifier(context, intent, carousel, helper)(fetch(carousel.mediaUrl)?.let { BitmapFactory.decodeByteArray(it, 0, it.size) })
                else -> (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                    .notify(requestCode, helper.createBuilder(context, intent, carousel).build())
            }
        }
    }

    /** Keeps the push token in the SDK's preferences. */
    fun handleToken(token: String) {
        Session.getPreferences().putValue(PreferenceKey.PUSH_TOKEN, token)
    }

    private fun fetch(url: String?): ByteArray? = try {
        URL(url).openStream().use { it.readBytes() }
    } catch (e: Exception) {
        DebugLog.error("PushHandler: can't fetch $url: $e")
        null
    }
}
