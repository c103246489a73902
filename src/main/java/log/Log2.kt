package log

import android.content.Context
import notification.NotificationState

/**
 * The settings that app.registry.Registry holds (the library class it stands for is not known);
 * a plain type with nothing of its own.
 */
class Log2 {
    companion object {
        /**
         * Forgets that the tap of push notification [requestCode] was routed (every one when null),
         * so NotificationNavigationDeciderActivity routes its next tap again.
         */
        @JvmStatic
        fun clearPushState(context: Context, requestCode: Int?) {
            if (requestCode == null) NotificationState.requestCodes.clear() else NotificationState.requestCodes.remove(requestCode)
        }
    }
}
