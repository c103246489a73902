// Stand-in for HMS base's HwBuildEx (no registry serves HMS): reads an integer system property,
// the default when it is unset or unreadable.
package com.huawei.hms.android;

public final class HwBuildEx {

    public static int getSystemPropertiesInt(String key, int defaultValue) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            return (Integer) properties.getMethod("getInt", String.class, int.class).invoke(null, key, defaultValue);
        } catch (ReflectiveOperationException e) {
            return defaultValue;
        }
    }
}
