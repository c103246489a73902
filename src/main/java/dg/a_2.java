package dg;

import android.util.Log;

import hms.base.HaLogger;

/** The analytics SDK's log: it prints through its logger h once h is enabled, from h's level up. */
public final class a_2 {

    public static final HaLogger h = new HaLogger();

    private static void log(int level, String tag, String message) {
        if (h.enabled && level >= h.level) {
            HaLogger.print(level, tag, message);
        }
    }

    public static void l(String tag, String message) {
        log(Log.DEBUG, tag, message);
    }

    public static void p(String message) {
        log(Log.INFO, "hmsSdk", message);
    }

    public static void z(String tag, String message) {
        log(Log.WARN, tag, message);
    }

    public static void v(String tag, String message) {
        log(Log.ERROR, tag, message);
    }

    public static void i(String tag, String message) {
        log(Log.ERROR, tag, message);
    }
}
