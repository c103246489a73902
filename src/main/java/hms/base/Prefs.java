/*
 * Reads and writes single strings in a named private preferences file. A missing key reads as the
 * empty string, and writes are applied asynchronously.
 */
package hms.base;

import android.content.Context;

/** The SDK's shared preferences, one file each. */
public final class Prefs {

    public static String getString(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putString(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
