/*
 * Callback that takes a loaded bitmap and posts a big-picture notification built from the carousel
 * content. NotificationHelper supplies the builder. The bitmap serves as both the large icon and
 * the expanded picture. The notification id is read from the intent's extras, so posting the same
 * id again replaces the earlier notification.
 */
package app.notification.carousel

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Icon
import androidx.core.graphics.drawable.IconCompat
import message.CarouselContent
import androidx.core.app.NotificationCompat

internal class BitmapNotificationContinuation(
    private val context: Context,
    private val intent: Intent,
    private val carousel: CarouselContent,
    private val helper: NotificationHelper,
) : (Bitmap?) -> Unit {

    override fun invoke(bitmap: Bitmap?) {
        // A null bitmap ends the call and posts nothing.
        if (bitmap != null) {
            val builder = helper.createBuilder(context, intent, carousel)

            val style = NotificationCompat.BigPictureStyle()
            IconCompat.createWithBitmap(bitmap).also {
                style.bigPicture(it.toIcon(context))
            }

            builder.setLargeIcon(bitmap)
            builder.setStyle(style)

            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            val notification = builder.build()
            // Without extras nothing is posted, and a missing requestCode key reads as 0.
            intent.extras?.let {
                val requestCode = it.getInt("requestCode")
                notificationManager?.notify(
                    requestCode,
                    notification,
                )
            }
        }
    }
}
