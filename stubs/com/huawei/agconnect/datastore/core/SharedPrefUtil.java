// Stand-in for AGConnect core's preference store (no registry serves it): only put, which auth/AuthImpl
// calls; values are kept in memory for the process, by file and key.
package com.huawei.agconnect.datastore.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SharedPrefUtil {
    private static final SharedPrefUtil INSTANCE = new SharedPrefUtil();
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public static SharedPrefUtil getInstance() {
        return INSTANCE;
    }

    public <T> void put(String file, String key, Class<T> type, T value, Class<?> crypto) {
        values.put(file + "/" + key, type.cast(value));
    }
}
