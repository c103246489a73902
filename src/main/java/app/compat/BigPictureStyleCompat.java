/*
 * Passes an Icon to a big-picture notification style as its big large icon.
 */
package app.compat;

import android.app.Notification;
import android.graphics.drawable.Icon;

public final class BigPictureStyleCompat {
    public static void setBigLargeIcon(Notification.BigPictureStyle style, Icon icon) {
        style.bigLargeIcon(icon);
    }
}
