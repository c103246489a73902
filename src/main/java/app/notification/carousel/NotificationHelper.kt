/*
 * A tap on any notification built here fires the given intent through a PendingIntent. The
 * intent's "requestCode" extra serves both as that PendingIntent's request code and as the
 * notification id. createBuilder registers the channel and returns a builder with title, text and
 * tap action. showCarousel adds a custom expanded view built from three item images and posts it.
 * Posting again with the same requestCode replaces the notification already shown.
 */
package app.notification.carousel

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.widget.RemoteViews
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.seltaria.pazarama.PazaramaTedarikApp.R
import java.io.File
import message.CarouselContent
import message.CarouselItem

/**
 * Builds the push SDK's notifications: a tap starts [intent] (NotificationNavigationDeciderActivity
 * with the message's extras); its "requestCode" extra is the notification id.
 */
class NotificationHelper {

    fun createBuilder(context: Context, intent: Intent, carousel: CarouselContent): NotificationCompat.Builder {
        // This runs for every notification built. Creating a channel that already exists only
        // updates its name, and on Android 8 and later a channel must exist before anything is
        // posted to it.
        NotificationManagerCompat.from(context).createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(context.getString(R.string.push_channel_name)).build()
        )
        // A missing requestCode falls back to 0. FLAG_UPDATE_CURRENT copies this intent's extras
        // into any existing PendingIntent with the same code.
        val tap = PendingIntent.getActivity(
            context, intent.getIntExtra("requestCode", 0), intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.push_notification_icon)
            .setContentTitle(carousel.title)
            .setContentText(carousel.message)
            .setContentIntent(tap)
            .setAutoCancel(true)
    }

    /** Shows the carousel: the current item's image between its neighbours', and its title. */
    fun showCarousel(
        context: Context, intent: Intent, carousel: CarouselContent,
        previous: CarouselItem, current: CarouselItem, next: CarouselItem,
    ) {
        val views = RemoteViews(context.packageName, R.layout.push_carousel)
        views.setImageViewBitmap(R.id.push_carousel_previous, bitmap(previous))
        views.setImageViewBitmap(R.id.push_carousel_current, bitmap(current))
        views.setImageViewBitmap(R.id.push_carousel_next, bitmap(next))
        views.setTextViewText(R.id.push_carousel_title, current.title)
        // DecoratedCustomViewStyle keeps the system header around the custom expanded view. When
        // collapsed, the notification shows the title and text set in createBuilder.
        val notification = createBuilder(context, intent, carousel)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setCustomBigContentView(views)
            .build()
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.notify(intent.getIntExtra("requestCode", 0), notification)
    }

    /** The item's downloaded image, null when it has none. */
    private fun bitmap(item: CarouselItem) =
        item.imageFilePath?.let(::File)?.takeIf { it.isFile }?.inputStream()?.use { BitmapFactory.decodeStream(it) }

    companion object {
        const val CHANNEL_ID = "telnenix_push"
    }
}
