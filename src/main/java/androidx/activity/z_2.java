/*
 * Static and instance helpers. The version extractor reports the device form factor from package
 * manager features. The static methods map error codes to names, build strings in a new builder,
 * and start a default-priority scroll.
 */
package androidx.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.compose.foundation.MutatePriority;
import androidx.compose.foundation.gestures.ScrollableState;

import com.google.firebase.platforminfo.LibraryVersionComponent;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class z_2 implements LibraryVersionComponent.VersionExtractor<Context> {

    @Override
    public String extract(Context context) {
        String deviceType;
        int version = Build.VERSION.SDK_INT;

        // Checks run in order and the first match wins, so a device reporting both television and
        // watch features is reported as tv.
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEVISION)) {
            deviceType = "tv";
        } else {
            PackageManager pm = context.getPackageManager();
            if (pm.hasSystemFeature(PackageManager.FEATURE_WATCH)) {
                deviceType = "watch";
            } else if (version >= Build.VERSION_CODES.M
                    && pm.hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE)) {
                deviceType = "auto";
            } else if (version >= Build.VERSION_CODES.O
                    && pm.hasSystemFeature(PackageManager.FEATURE_EMBEDDED)) {
                deviceType = "embedded";
            } else {
                deviceType = "";
            }
        }

        return deviceType;
    }

    /**
     * Codes 1 to 6 map to names; any other code returns the four-letter text "null", not a null
     * reference.
     */
    public static String e(int errorCode) {
        if (errorCode == 1) {
            return "UNKNOWN";
        }
        if (errorCode == 2) {
            return "MISSING_PARAMETER";
        }
        if (errorCode == 3) {
            return "CORRUPTED_DATA";
        }
        if (errorCode == 4) {
            return "CONNECTION";
        }
        if (errorCode == 5) {
            return "TIMEOUT";
        }
        if (errorCode == 6) {
            return "UNAUTHORIZED";
        }
        return "null";
    }

    /**
     * Returns the builder, not a string, so callers can keep appending after the three parts.
     */
    public static StringBuilder c(String first, String second, String third) {
        StringBuilder sb = new StringBuilder();
        sb.append(first);
        sb.append(second);
        sb.append(third);
        return sb;
    }

    /**
     * Runs block inside a scroll on the state with default mutate priority; the continuation makes
     * this a suspend call whose result is passed back unchanged.
     */
    public static Object d(ScrollableState scope, Function2 block, Continuation continuation) {
        return scope.scroll(MutatePriority.Default, block, continuation);
    }
}
