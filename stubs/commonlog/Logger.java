// Stand-in for an HMS SDK logger that no registry serves: logs through android.util.Log.
package commonlog;

import android.util.Log;

public final class Logger {

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
