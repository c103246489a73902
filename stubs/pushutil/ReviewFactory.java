// Stand-in for an HMS push helper that no registry serves: whether the app may show
// notifications.
package pushutil;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public final class ReviewFactory {

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
