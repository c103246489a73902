/*
 * Decides at content-provider start-up whether to install FCM as the push proxy. It first requires
 * the manifest meta-data flag push_kit_proxy_init_enabled to be true. It then skips the work if
 * the shared ProxyManager singleton already holds a proxy. Otherwise it logs the device traits,
 * and on a qualifying device it initialises Firebase, installs an FcmPushProxy and records a
 * _proxy_init flag in preferences. onCreate returns true only when that installation happened.
 */
package com.huawei.hms.push.plugin.fcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.huawei.hms.android.HwBuildEx;
import com.huawei.hms.android.SystemUtils;
import com.huawei.hms.support.log.HMSLog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import prefs.CartFactory;

import provider.InitProviderBase;

import push.fcm.FcmPushProxy;

import platform.ProxyManager;

import com.google.firebase.FirebaseApp;

public class FcmInitProvider extends InitProviderBase {
    @Override
    public final boolean onCreate() {
        String str = "FcmInitProvider";
        Context context = getContext();
        if (context == null) {
            HMSLog.e(str, "context is null");
            return false;
        }
        // Stays false when the package info, the meta-data bundle or the key is missing, so
        // initialisation is opt-in.
        boolean metaDataInitEnabled = false;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData == null || !appInfo.metaData.containsKey("push_kit_proxy_init_enabled")) {
                HMSLog.i("CommFun", "meta-data not exists");
            } else {
                metaDataInitEnabled = appInfo.metaData.getBoolean("push_kit_proxy_init_enabled");
            }
        } catch (PackageManager.NameNotFoundException e) {
            HMSLog.i("CommFun", "application not exists");
        }
        if (!metaDataInitEnabled) {
            HMSLog.i(str, "not enabled auto initialize proxy");
            return false;
        }
        ProxyManager proxyManager = ProxyManager.Holder.INSTANCE;
        boolean result = false;
        // A proxy that is already installed is left untouched, and the result stays false.
        if (proxyManager.proxy != null) {
            HMSLog.w("FcmPushProxy", "There is a proxy, no need to init again.");
        } else {
            str = "FcmPushProxy";
            try {
                StringBuilder sb = new StringBuilder();
                sb.append("China Rom:");
                sb.append(SystemUtils.isChinaROM());
                sb.append(",HwPhone:");
                // A non-zero EMUI API level marks a Huawei build; 0 is the default when the
                // property is absent.
                sb.append(HwBuildEx.getSystemPropertiesInt("ro.build.hw_emui_api_level", 0) != 0);
                sb.append(",GMS available:");
                GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
                sb.append(availability.isGooglePlayServicesAvailable(context));
                HMSLog.i(str, sb.toString());
                // FCM is only used on non-Huawei phones without a China ROM that have GMS available
                if (HwBuildEx.getSystemPropertiesInt("ro.build.hw_emui_api_level", 0) != 0
                        || SystemUtils.isChinaROM() || availability.isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS) {
                    HMSLog.i(str, "FCM not supported, the next one.");
                } else {
                    HMSLog.i(str, "FCM supported, initializing...");
                    // Firebase is initialised before the proxy is set, so if that call throws, the
                    // catch is reached with the proxy still null.
                    FirebaseApp.initializeApp(context);
                    proxyManager.proxy = new FcmPushProxy();
                    // A missing preferences object or editor only skips the flag; commit writes it
                    // synchronously.
                    SharedPreferences preferences = new CartFactory(context).preferences;
                    if (preferences != null) {
                        SharedPreferences.Editor editor = preferences.edit();
                        if (editor != null) {
                            editor.putBoolean("_proxy_init", true).commit();
                        }
                    }
                    result = true;
                }
            } catch (Exception e) {
                // Any exception, including one thrown after the proxy was set, leaves result
                // false.
                HMSLog.e(str, "init FCM exception");
            }
        }
        return result;
    }
}
