// Stand-in for HMS push helpers that no registry serves: whether a package is installed, and the
// data storage region set in the app's agconnect-services.json ("region"), null when none is.
package pushutil;

import android.content.Context;
import android.content.pm.PackageManager;

import configapi.ConfigProvider;
import configimpl.ConfigReader;

public final class PackageChecker {

    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getDataRegion(Context context) {
        return ((ConfigReader) ConfigProvider.fromContext(context)).getString("region");
    }
}
