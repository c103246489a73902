/*
 * Posts an expanded image notification once a bitmap arrives, as a callback taking a nullable
 * Bitmap. The helper supplies the builder, the bitmap becomes both big picture and large icon, and
 * the id comes from the intent's "requestCode" extra.
 */
package app.notification.carousel

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap

import androidx.core.app.NotificationCompat

import message.CarouselContent

/**
 * Affiche la notification avec l'image reçue en grand format
 */
class BitmapNotifier(
    private val context: Context,
    private val intent: Intent,
    private val carousel: CarouselContent,
    private val notificationHelper: NotificationHelper
) : Function1<Bitmap?, Unit> {
    override fun invoke(bitmap: Bitmap?) {
        // A null bitmap posts nothing.
        if (bitmap==null) return
        val builder = notificationHelper.createBuilder(context, intent, carousel)
        val style = NotificationCompat.BigPictureStyle()
        style.bigPicture(bitmap)
        builder.setLargeIcon(bitmap)
        builder.setStyle(style)
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        val notification = builder.build()
        // Missing extras skip posting. If extras exist without the key, getInt gives 0, so 0
        // becomes the id.
        val requestCode=intent.extras?.getInt("requestCode") ?: return
        notificationManager?.notify(requestCode, notification)
    }
}
