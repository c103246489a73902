// Stand-in for HMS base's SystemUtils (no registry serves HMS): the device's country and its
// system properties, and whether its ROM is made for China.
package com.huawei.hms.android;

import java.util.Locale;

public final class SystemUtils {

    public static String getLocalCountry() {
        return Locale.getDefault().getCountry();
    }

    /** Whether the device's ROM is made for China (its locale region is CN). */
    public static boolean isChinaROM() {
        return "CN".equalsIgnoreCase(getSystemProperties("ro.product.locale.region", ""));
    }

    public static String getSystemProperties(String key, String defaultValue) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            return (String) properties.getMethod("get", String.class, String.class).invoke(null, key, defaultValue);
        } catch (ReflectiveOperationException e) {
            return defaultValue;
        }
    }
}
