/*
 * Broadcast receiver whose onReceive does nothing with any intent delivered to it.
 */
package app.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class AppBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Intentionally empty.
    }
}
