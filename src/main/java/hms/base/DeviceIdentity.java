/*
 * Hands out one shared instance that supplies an identifier for the install. getUuid looks in the
 * CacheManager config first, then in preferences, and only then creates a new value, writing it
 * back so that later calls reuse it.
 */
package hms.base;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

public final class DeviceIdentity {

    public static DeviceIdentity manager;
    public Context applicationContext;

    /**
     * When disabled, it returns "" without touching any store. A new random UUID has 36 characters
     * including four dashes, and is stored as 32 hex characters.
     */
    public final String getUuid(boolean enabled) {
        if (!enabled) {
            return "";
        } else {
            CacheManager cacheManager = CacheManager.getInstance();
            String uuid = cacheManager.config.uuid;
            if (TextUtils.isEmpty(uuid)) {
                uuid = Prefs.getString(this.applicationContext, "global_v2", "uuid");
                if (TextUtils.isEmpty(uuid)) {
                    uuid = UUID.randomUUID().toString();
                    uuid = uuid.replace("-", "");
                    Prefs.putString(this.applicationContext, "global_v2", "uuid", uuid);
                }

                cacheManager.config.uuid = uuid;
            }

            return uuid;
        }
    }


    public static DeviceIdentity getInstance() {
        synchronized (DeviceIdentity.class) {
            if (manager == null) {
                manager = new DeviceIdentity();
            }

            return manager;
        }
    }
}
