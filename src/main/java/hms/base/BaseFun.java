/*
 * Static helpers used across features, plus abstract hooks for subclasses. The lookup helpers read
 * the CacheManager singleton. Its shared groups map a service name to a ServiceGroup whose items
 * are keyed by name. Its config holds the region, the context and cached device ids. getTypeString
 * produces the type names that findServiceItem looks up, where "alltype" means try "oper" first
 * and then "maint". The other statics wrap reflective platform calls, GrsClient URL lookup, JSON
 * building, error code mapping and stream closing; where they catch exceptions, they log and carry
 * on rather than rethrowing.
 */
package hms.base;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.util.Log;
import android.view.View;


import app.core.LayoutIntrinsicsHelper;

import com.huawei.hms.android.SystemUtils;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.GrsClient;
import com.huawei.hms.support.log.HMSLog;
import com.huawei.hms.utils.HMSPackageManager;
import com.huawei.hms.utils.PackageManagerHelper;

import configapi.ConfigProvider;
import configimpl.ConfigReader;
import listeners.ListenerHost;
import logging.Log2;
import model.Element;
import model.Item;
import push.ErrorCode;

import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseFun{

    public BaseFun() {
    }

    /**
     * The int argument is ignored, so this constructor behaves like the no-argument one.
     */
    public BaseFun(int i) {
    }

    public abstract boolean matches(Element sandbox);

    public static ListenerHost.Listener listener;

    /**
     * Filled in lazily by getStorage, so reading the field directly before that call may give
     * null.
     */
    public static Storage storage;
    public abstract String getName();

    /**
     * Maps a numeric report type to its name; anything unknown becomes "alltype".
     */
    public static String getTypeString(int i) {
        // These names are the keys findServiceItem passes to ServiceGroup.getItem; for example, 1
        // gives "maint" and 7 gives "alltype".
        if (i == 0) {
            return "oper";
        } else if (i == 1) {
            return "maint";
        } else if (i == 2) {
            return "preins";
        } else if (i == 3) {
            return "diffprivacy";
        } else {
            return "alltype";
        }
    }


    /**
     * When str1 is the default tag it comes back unchanged and str2 is dropped; otherwise str1,
     * "-" and str2 are passed in that order to LayoutIntrinsicsHelper.concatThree.
     */
    public static String joinWithDash(String str1, String str2){
        if (!"_default_config_tag".equals(str1)){
            return LayoutIntrinsicsHelper.concatThree(str1, "-", str2);
        } else {
            return str1;
        }
    }

    /**
     * Builds appId-srvName#key, so ("a1", "stat", "url") gives "a1-stat#url"; for the default tag
     * the service name is left out and the result is "_default_config_tag#url".
     */
    public static String buildCacheKey(final String appId, final String srvName, final String key) {
        return "_default_config_tag".equals(appId) ? "_default_config_tag#" + key : appId + "-" + srvName + "#" + key;
    }

    /**
     * Looks up the group, then the item within it, and returns that item's config; it returns null
     * when the group or the item is absent, and also when the item's config is itself null.
     */
    public static Config getItemValue(String group, String key) {
        // the cache instance is obtained before its shared groups are read
        CacheManager.getInstance();
        ServiceGroup data = CacheManager.groups.get(group);

        if (data != null) {
            ServiceItem item = data.getItem(key);

            if (item != null) {
                return item.config;
            }
        }

        return null;
    }

    /**
     * Copies the storage from StorageHolder.INSTANCE into the static field the first time it is
     * found null, doing the check and the assignment under the class lock; later calls return the
     * stored value.
     */
    public static Storage getStorage(){
        synchronized(BaseFun.class) {
            if (storage == null) {
                storage = StorageHolder.INSTANCE.storage;
            }
        }
        return storage;
    }

    /**
     * Uses the configured region code and falls back to fallbackRegionCode when that code is null
     * or empty.
     */
    public static String getRegionCode() {
        CacheConfig cacheConfig = CacheManager.getInstance().config;
        return TextUtils.isEmpty(cacheConfig.regionCode) ? cacheConfig.fallbackRegionCode : cacheConfig.regionCode;
    }

    public static Context getAppContext() {
        return CacheManager.getInstance().config.context;
    }

    /**
     * The UDID is fetched by reflection only while the cached value is empty. If the fetch fails,
     * the empty string is stored, so the next call tries again; the same happens when the
     * reflective call returns null.
     */
    public static String getUdid() {
        CacheConfig cacheConfig = CacheManager.getInstance().config;
        if (TextUtils.isEmpty(cacheConfig.udid)) {
            String udid = "";
            try {
                Class<?> clszz = Class.forName("com.huawei.android.os.BuildEx");
                Method addUdid = clszz.getMethod("getUDID");
                udid = (String)addUdid.invoke(null);
                Log2.info("hmsSdk", "getUDID success");
            } catch (ClassNotFoundException exception) {
                Log2.warn("hmsSdk", "getUDID method invoke failed");
            } catch (AndroidRuntimeException exception) {
                Log2.warn("hmsSdk", "getUDID getudid failed, RuntimeException is AndroidRuntimeException");
            } catch (NoSuchMethodException exception) {
                Log2.warn("hmsSdk", "getUDID method invoke failed : NoSuchMethodException");
            } catch (IllegalAccessException exception) {
                Log2.warn("hmsSdk", "getUDID method invoke failed : Illegal AccessException");
            } catch (IllegalArgumentException exception) {
                Log2.warn("hmsSdk", "getUDID method invoke failed : Illegal ArgumentException");
            } catch (InvocationTargetException exception) {
                Log2.warn("hmsSdk", "getUDID method invoke failed : InvocationTargetException");
            }
            cacheConfig.udid = udid;
        }
        return cacheConfig.udid;
    }

    /**
     * For "alltype", the "oper" item is used and "maint" only when no "oper" item exists, so a
     * group that holds just "maint" returns that item. Any other type is looked up directly, and a
     * service with no group gives null.
     */
    public static ServiceItem findServiceItem(String srvName, String type) {
        // the cache instance is obtained before its shared groups are read
        CacheManager.getInstance();
        ServiceGroup data = CacheManager.groups.get(srvName);
        if (data != null) {
            if ("alltype".equals(type)) {
                ServiceItem item = data.getItem("oper");
                if (item == null) {
                    item = data.getItem("maint");
                }
                return item;
            } else {
                return data.getItem(type);
            }
        }
        return null;
    }

    public abstract Object getBundleValue(Bundle bundle, String name);


    public abstract void putValue(Bundle bundle, Object value, final String key);

    public abstract Object lookup(String filename);

    /**
     * Reads the current user id via reflection; returns -999 when it cannot be read.
     */
    public static int getUserId() {
        int id = -999;
        try {
            Class<?> cls = Class.forName("android.os.UserHandle");
            Method method = cls.getDeclaredMethod("myUserId");
            // myUserId is static, so invoke ignores the receiver it is given; the returned Integer
            // is unboxed into id.
            id = (Integer) method.invoke(cls);
            HMSLog.d("MultiUserUtil", "getUserId: " + id);
        } catch (ClassNotFoundException c) {
            HMSLog.e("MultiUserUtil", "Class Not Found Exception.");
        } catch (NoSuchMethodException n) {
            HMSLog.e("MultiUserUtil", "No Such Method Exception.");
        } catch (IllegalAccessException i) {
            HMSLog.e("MultiUserUtil", "Illegal Access Exception.");
        } catch (IllegalArgumentException i) {
            HMSLog.e("MultiUserUtil", "Illegal Argument Exception.");
        } catch (InvocationTargetException i) {
            HMSLog.e("MultiUserUtil", "Invocation Target Exception.");
        }
        return id;
    }

    /**
     * Asks GrsClient synchronously for the URL of serviceName and key in the given service
     * country; a null or empty answer is logged and turned into "".
     */
    public static String queryGrsUrl(Context context, String serviceName, String key, String serCountry) {
        GrsBaseInfo grsBaseInfo = new GrsBaseInfo();
        grsBaseInfo.setSerCountry(serCountry);
        String appName = null;
        if (!TextUtils.isEmpty(appName)) {
            grsBaseInfo.setAppName(appName);
        }
        String grsBaseUrl = new GrsClient(context, grsBaseInfo).synGetGrsUrl(serviceName, key);
        if (TextUtils.isEmpty(grsBaseUrl)) {
            HMSLog.i("QueryGrs", "Query Grs base url is empty.");
            return "";
        }
        HMSLog.i("QueryGrs", "Query Grs base url success.");
        return grsBaseUrl;
    }


    /**
     * Collects version, locale and device fields into one JSON object, with agent_version always
     * set to the empty string. If any put throws JSONException, it returns null rather than a
     * partly filled object.
     */
    public static JSONObject buildSegmentationJson(Context context) {
        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("hms_version", String.valueOf(HMSPackageManager.getInstance(context).getHmsVersionCode()));
            jsonobject.put("lang", Locale.getDefault().getLanguage());
            jsonobject.put("region", SystemUtils.getLocalCountry());
            jsonobject.put("phone_type", SystemUtils.getSystemProperties("ro.logsystem.usertype", ""));
            jsonobject.put("agent_version", "");
            jsonobject.put("nc_version", new PackageManagerHelper(context).getPackageVersionName("com.huawei.android.pushagent"));
        } catch (JSONException e) {
            HMSLog.e("BaseFun", "Build segmentation exception.");
            return null;
        }
        return jsonobject;
    }


    /**
     * Decodes the bytes as UTF-8, where malformed sequences become the replacement character
     * instead of throwing; null gives "".
     */
    public static String bytesToString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * Codes 1, 3, 6, 8 and 9 each have their own error. Every other value, including 0 and
     * negatives, maps to ERROR_PUSH_SERVER: for example, 2 gives ERROR_PUSH_SERVER and 9 gives
     * ERROR_MULTISENDER_NO_RIGHT.
     */
    public static ErrorCode toPushError(int i) {
        if (i == 1) {
            return ErrorCode.ERROR_NO_RIGHT;
        } else if (i == 3) {
            return ErrorCode.ERROR_TOKEN_DECRYPT;
        } else if (i == 6) {
            return ErrorCode.ERROR_NOT_ALLOW_CROSS_APPLY;
        } else if (i == 8) {
            return ErrorCode.ERROR_INVALID_PARAMETERS;
        } else if (i != 9) {
            return ErrorCode.ERROR_PUSH_SERVER;
        } else {
            return ErrorCode.ERROR_MULTISENDER_NO_RIGHT;
        }
    }

    /**
     * The provider returned by ConfigProvider.fromContext is cast to ConfigReader, so a provider
     * of any other type throws ClassCastException here. str is logged as the subject id next to
     * the user id from getUserId, which may be -999.
     */
    public static void logProjectInfo(Context context, String str) {
        ConfigReader agConnectInstance = (ConfigReader) ConfigProvider.fromContext(context);
        HMSLog.i("BaseFun", "project_id:" + agConnectInstance.getString("client/project_id") + ",app_id:" + agConnectInstance.getString("client/app_id") + ",package_name:" + agConnectInstance.getString("client/package_name") + ",subjectId:" + str + ",current-user:" + getUserId());
    }

    public abstract Path createPath(float f, float pathMinThreshold, float pathMinThreshold2, float displayHeight);


    public abstract void setValue(float i, Object object);



    public abstract boolean isSeparator(char c);

    /**
     * Null is ignored, and an IOException from close is logged but not rethrown, so calling this
     * in a finally block does not replace an exception already in flight.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException unused) {
                Log.e("IOUtil", "closeSecure IOException");
            }
        }
    }

    public abstract void setFont(Typeface typeface, boolean i);

    public abstract Object getField(Object obj, String property);

    public abstract void setDisplayMode(int mode);

    public abstract float toFloat(Object value);

    public abstract void setEnabled(boolean value);

    public abstract boolean isActive();

    public abstract View findViewAt(int controlY);

    public abstract void reset();

    public abstract Object resolveValue(Item value);

}
