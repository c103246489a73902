/*
 * Base for push token proxies: subclasses supply the actual delete and token steps, and this class
 * wraps them with network checks, local bookkeeping and a daily device report. getToken checks the
 * network and may send the report. It then records the target package in the PushProxyStore
 * preferences and calls onTokenReady. deleteAllTokens treats those same preferences as its sign
 * that anything needs deleting, and empties them together with the SecureStore once it has tried
 * the deletes. buildDeviceInfo produces a small JSON description of the device.
 */
package app.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;

import app.analytics.AnalyticsHelper;
import common.SecureStore;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.android.SystemUtils;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.log.HMSLog;
import com.huawei.hms.utils.NetWorkUtil;
import com.huawei.hms.utils.PackageManagerHelper;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import push.proxy.ProxyReportStore;
import push.proxy.PushProxyStore;

import org.json.JSONException;
import org.json.JSONObject;

import push.ErrorCode;
import pushutil.PackageChecker;
import pushutil.TokenCleaner;
import proxy.TokenProxy;

public abstract class BaseProxy implements TokenProxy {
    /**
     * Called by deleteAllTokens only after it has found stored entries and a network; any
     * ApiException thrown here is logged and does not stop the local cleanup.
     */
    public abstract void deleteThirdToken(Context context) throws ApiException;

    /**
     * Called last in getToken, after the target package has been recorded, so implementations see
     * the package already stored.
     */
    public abstract void onTokenReady(Context context) throws ApiException;

    public final void deleteAllTokens(Context context) throws ApiException {
        Map all;
        PushProxyStore store = PushProxyStore.getInstance(context);
        SharedPreferences prefs = store.preferences;

        if (prefs != null) {
            all = prefs.getAll();
        } else {
            all = new HashMap();
        }

        boolean isEmpty = (all == null || all.isEmpty());

        // Returns before the network check, so an empty or absent store succeeds even when
        // offline.
        if (isEmpty) {
            HMSLog.i("BaseProxy", "No third token, return.");
            return;
        }
        // A network type of 0 counts as no connection; the method throws before touching any
        // stored token.
        if (NetWorkUtil.getNetworkType(context) == 0) {
            HMSLog.e("BaseProxy", "no network, delete all token failed");
            throw ErrorCode.ERROR_NO_NETWORK.toException();
        }
        // A failed remote delete is only logged, so the local clearing below still runs.
        try {
            deleteThirdToken(context);
        } catch (ApiException e2) {
            HMSLog.e("BaseProxy", new StringBuilder("Delete third token has an exception, msg: ").append(e2.getMessage()).toString());
        }
        // The finally block clears the SecureStore and every PushProxyStore entry even if
        // clearTokens throws; that exception still reaches the caller after the clearing.
        try {
            TokenCleaner.clearTokens(context, null);
        } finally {
            new SecureStore(context).clear();
            PushProxyStore proxyStore = PushProxyStore.getInstance(context);
            SharedPreferences prefs2 = proxyStore.preferences;
            if (prefs2 != null) {
                prefs2.edit().clear().commit();
            }
        }
    }

    /**
     * Returns null, not an empty object, if a put fails, so callers must check for null;
     * os_version is the API level as text, such as "33", not the release name.
     */
    public final JSONObject buildDeviceInfo() {
        try {
            JSONObject deviceInfo = new JSONObject();
            deviceInfo.put("hardware", "13");
            deviceInfo.put("model", Build.MODEL);
            deviceInfo.put("os", "android");
            deviceInfo.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
            return deviceInfo;
        } catch (JSONException e) {
            HMSLog.e("BaseProxy", "Json Exception occurred.");
            return null;
        }
    }

    public final void getToken(Context context, String targetPackage) throws ApiException {
        if (NetWorkUtil.getNetworkType(context) == 0) {
            HMSLog.e("BaseProxy", "no network, get token failed");
            throw ErrorCode.ERROR_NO_NETWORK.toException();
        }
        HmsInstanceId.getInstance(context).getId();
        // The device report is only built when none of these packages is installed
        boolean noHmsPackage = !PackageChecker.isInstalled(context, "com.huawei.hwid")
                && !PackageChecker.isInstalled(context, "com.huawei.hwid.tv")
                && !PackageChecker.isInstalled(context, "com.huawei.hms")
                && !PackageChecker.isInstalled(context, "com.huawei.hwid.car");

        // The daily report and its timestamp are handled only on this branch; otherwise the method
        // goes straight to recording the package.
        if (noHmsPackage) {
            // Double-checked creation of the shared ProxyReportStore under the class lock; the
            // same block repeats below before the write.
            if (ProxyReportStore.instance == null) {
                synchronized (ProxyReportStore.class) {
                    if (ProxyReportStore.instance == null) {
                        ProxyReportStore.instance = new ProxyReportStore(context);
                    }
                }
            }
            SharedPreferences prefs = ProxyReportStore.instance.preferences;
            // A missing store or key gives 0, so the very first call finds a day elapsed and
            // reports.
            long lastReportTime = (prefs != null) ? prefs.getLong("last_report_time", 0L) : 0L ;
            boolean reportDue = false;
            // The report is due only once a day has passed since the last stored time.
            boolean dayElapsed = (System.currentTimeMillis() - lastReportTime < DateUtils.DAY_IN_MILLIS) ? false : true;
            if (dayElapsed) {
                if (ProxyReportStore.instance == null) {
                    synchronized (ProxyReportStore.class) {
                        if (ProxyReportStore.instance == null) {
                            ProxyReportStore.instance = new ProxyReportStore(context);
                        }
                    }
                }
                // The new time is stored before the report is built, so a failure while building
                // or sending still waits a full day before the next try.
                ProxyReportStore.instance.putLong("last_report_time", System.currentTimeMillis());
                reportDue = true;
            }
            if (!reportDue) {
                HMSLog.i("a", "Report time not exceeded.");
            } else {
                // Every value is put as a string, which the copy loop below relies on when it
                // reads each key with getString.
                Bundle bundle = new Bundle();
                bundle.putString("uuid", HmsInstanceId.getInstance(context).getId());
                bundle.putString("is_installed_hms_core", "0");
                bundle.putString("os", "Android");
                bundle.putString("os_ver", SystemUtils.getSystemProperties("ro.build.version.release", ""));
                bundle.putString("sdk_name", "push");
                bundle.putString("package", context.getPackageName());
                PackageManagerHelper packageManagerHelper = new PackageManagerHelper(context);
                String packageName = context.getPackageName();
                bundle.putString("app_version", packageManagerHelper.getPackageVersionName(packageName));
                bundle.putString("manufacturer", Build.MANUFACTURER);
                bundle.putString("brand", Build.BRAND);
                // Total RAM in GB, rounded up, from the first line of /proc/meminfo (given in kB)
                int ramSizeGb = 0;
                try (FileReader fileReader = new FileReader("/proc/meminfo");
                     BufferedReader bufferedReader = new BufferedReader(fileReader, 8192)) {
                    String ramSize = bufferedReader.readLine();
                    // Example: a first line "MemTotal:  3891204 kB" splits into "MemTotal:",
                    // "3891204" and "kB", and 3891204 / 1048576 ≈ 3.71 rounds up to 4. A null
                    // line, too few fields or a non-numeric value is caught below and leaves 0.
                    String[] items = ramSize.split("\\s+");
                    ramSize = items[1];
                    if(TextUtils.isEmpty(ramSize) == false){
                        float ramSizeF = Float.valueOf(ramSize);
                        ramSizeGb = (int)Math.ceil(ramSizeF / 1048576.0f);
                    } else {
                        ramSizeGb = 0;
                    }
                } catch (FileNotFoundException fileNotFoundException) {
                    HMSLog.e("a", "RAM file is not found");
                } catch (IOException iOException) {
                    HMSLog.e("a", "get RAM size Io exception");
                } catch (Exception exception) {
                    HMSLog.e("a", "get RAM size exception");
                }

                bundle.putString("ram_size", String.valueOf(ramSizeGb));
                // The report goes out through the HMS SDK's analytics as a maintenance event.
                LinkedHashMap<String, String> report = new LinkedHashMap<>();
                for (String key : bundle.keySet()) {
                    report.put(key, bundle.getString(key));
                }
                AnalyticsHelper.reportEvent(report, "push_proxy_report", 1);
            }
        }

        // A null or empty package falls back to the app's own package name.
        if (TextUtils.isEmpty(targetPackage))
            targetPackage = context.getPackageName();

        PushProxyStore proxyStore = PushProxyStore.getInstance(context);
        SharedPreferences prefs = proxyStore.preferences;
        if(prefs != null){
            SharedPreferences.Editor edit = prefs.edit();
            if(edit != null){
                // Stores the package with value 0; any such entry is what makes deleteAllTokens do
                // its work instead of returning early.
                edit.putInt(targetPackage, 0).commit();
            }
        }

        onTokenReady(context);
    }
}
