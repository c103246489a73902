/*
 * Writes push SDK messages to Logcat under one tag, at debug, info or error level.
 */
package logging

import android.util.Log

/** The push SDK's one logger. */
object DebugLog {
    private const val TAG = "PushSdk"

    fun log(message: String) {
        Log.d(TAG, message)
    }

    fun info(message: String) {
        Log.i(TAG, message)
    }

    fun error(message: String) {
        Log.e(TAG, message)
    }
}
