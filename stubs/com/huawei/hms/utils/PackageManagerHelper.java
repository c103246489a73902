// Stand-in for HMS base's PackageManagerHelper (no registry serves HMS): an installed package's
// version name, "" when it is not installed.
package com.huawei.hms.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageManagerHelper {

    private final PackageManager packageManager;

    public PackageManagerHelper(Context context) {
        packageManager = context.getPackageManager();
    }

    public String getPackageVersionName(String packageName) {
        try {
            String versionName = packageManager.getPackageInfo(packageName, 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
