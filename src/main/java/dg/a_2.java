package dg;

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
        log(3, tag, message);
    }

    public static void p(String message) {
        log(4, "hmsSdk", message);
    }

    public static void z(String tag, String message) {
        log(5, tag, message);
    }

    public static void v(String tag, String message) {
        log(6, tag, message);
    }

    public static void i(String tag, String message) {
        log(6, tag, message);
    }
}
