// Stand-in for HMS ads-identifier's AdvertisingIdClient (no registry serves HMS): the device's
// advertising id (OAID), made once and kept in the app's preferences.
package com.huawei.hms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class AdvertisingIdClient {

    public static final class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    public static synchronized Info getAdvertisingIdInfo(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("hms_oaid", Context.MODE_PRIVATE);
        String id = preferences.getString("oaid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("oaid", id).commit();
        }
        return new Info(id);
    }
}
