/*
 * Makes the Google Play services package the notification delegate of the given manager.
 */
package app.system;

import android.app.NotificationManager;

public final class NotificationHelper {

    public static void setGmsNotificationDelegate(NotificationManager manager) {
        manager.setNotificationDelegate("com.google.android.gms");
    }
}
