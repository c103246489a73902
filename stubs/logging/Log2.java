// Stand-in for an HMS SDK logger that no registry serves: logs through android.util.Log.
package logging;

import android.util.Log;

public final class Log2 {

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
