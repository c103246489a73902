/*
 * Static helpers for macro code: formatting a locale as a lowercase tag, filling maps without
 * overwriting, checking a broadcast receiver's manifest state, and deciding sampling from a string
 * hash.
 */
package app.macros;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.Locale;
import java.util.Map;

public final class AppUtils {

    /**
     * Returns null for a null locale or one with no language. Otherwise it returns the language,
     * plus a hyphen and the country when present, both lowercased, so en_US becomes en-us.
     */
    public static String localeToTag(Locale locale) {
        if (locale == null) {
            return null;
        }
        String language = locale.getLanguage();
        if (TextUtils.isEmpty(language)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(language.toLowerCase(locale));
        if (!TextUtils.isEmpty(locale.getCountry())) {
            sb.append("-").append(locale.getCountry().toLowerCase(locale));
        }
        return sb.toString();
    }

    /**
     * Skips null values and keeps any existing entry, even one mapped to null.
     */
    public static void putIfAbsentNonNull(Map<String, String> map, String key, String value) {
        if (value != null && !map.containsKey(key)) {
            map.put(key, value);
        }
    }

    /**
     * Looks up the receiver by class name in the caller's own package. An unknown class yields
     * false, and the exported flag matters only when requireExported is set.
     */
    public static boolean isReceiverEnabled(Context context, String className, boolean requireExported) {
        try {
            ActivityInfo receiverInfo = context.getPackageManager().getReceiverInfo(new ComponentName(context, className), 0);
            return receiverInfo != null && receiverInfo.enabled && (requireExported ? receiverInfo.exported : true);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * A distribution at or below 0, or at or above 100, returns false. Otherwise the seed hash
     * modulo 10000 is compared with distribution times 100, so a distribution of 25 tests against
     * 2500.
     */
    public static boolean isSampledIn(double distribution, String seed) {
        if (!(distribution <= 0.0) && !(distribution >= 100.0)) {
            int hash;
            if (!TextUtils.isEmpty(seed)) {
                hash = 0;
                for (int index = seed.length() - 1; index >= 0; index--) {
                    char ch = seed.charAt(index);
                    int shifted = (hash << 6) & 268435455;
                    hash = ch + (ch << 14) + shifted;
                    int highBits = hash & 266338304;
                    if (highBits != 0) {
                        hash ^= highBits >> 21;
                    }
                }
            } else {
                hash = 1;
            }
            if (hash % 10000 >= distribution * 100.0) {
                return true;
            }
        }
        return false;
    }
}
