// Stand-in for AGConnect Auth (no registry serves it): only the members auth/AuthImpl and its helpers call.
package com.huawei.agconnect.auth.api;

import android.app.Activity;

import app.info.AppInfo;

/** A third-party login component (none is present in this build). */
public interface AuthApi {
    void login(Activity activity, AppInfo appInfo, AuthLoginListener listener);

    void logout();

    int providerId();
}
