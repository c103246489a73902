/*
 * Writes messages to the platform log under one fixed tag, with the caller's tag folded into the
 * message text.
 */
package hms.base;

import android.util.Log;

import app.core.LayoutIntrinsicsHelper;

public final class HaLogger {

    private static final String TAG = "FormalHASDK";

    public boolean enabled = false;
    public int level = 4;

    public static void print(int level, String tag, String message) {
        message = LayoutIntrinsicsHelper.concatThree(tag, "=> ", message);
        // Levels 3, 5 and 6 log as debug, warn and error; 4 and any other value, such as 2, log as
        // info.
        switch (level) {
            case 3:
                Log.d(TAG, message);
                return;
            case 4:
            default:
                Log.i(TAG, message);
                return;
            case 5:
                Log.w(TAG, message);
                return;
            case 6:
                Log.e(TAG, message);
                return;
        }
    }

}
