// Stand-in for HMS base's ResourceLoaderUtil (no registry serves HMS): holds the context that HMS
// loads its resources through.
package com.huawei.hms.utils;

import android.content.Context;

public final class ResourceLoaderUtil {

    private static Context mContext;

    public static Context getmContext() {
        return mContext;
    }

    public static void setmContext(Context context) {
        mContext = context;
    }
}
