// Stand-in for AGConnect Auth (no registry serves it): only the members auth/AuthImpl and its helpers call.
package com.huawei.agconnect.auth.api;

import com.huawei.agconnect.auth.AGConnectAuthCredential;

public interface AuthLoginListener {
    void loginSuccess(AGConnectAuthCredential credential);

    void loginCancel();

    void loginFailure(Exception error);
}
