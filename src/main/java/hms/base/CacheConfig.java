package hms.base;

import android.content.Context;

/** What the config cache knows of the app and the device. */
public final class CacheConfig {
    public Context context;
    public String packageName;
    public String appId;
    public String regionCode;
    public String fallbackRegionCode;
    public String udid;
    public String uuid;
}
