// Stand-in for HMS base's HMSPackageManager (no registry serves HMS): the installed HMS Core's
// version code, 0 when HMS Core is not installed.
package com.huawei.hms.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class HMSPackageManager {

    private static HMSPackageManager instance;

    private final Context context;

    private HMSPackageManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized HMSPackageManager getInstance(Context context) {
        if (instance == null) {
            instance = new HMSPackageManager(context);
        }
        return instance;
    }

    public int getHmsVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo("com.huawei.hwid", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
