// Stand-in for AGConnect Auth (no registry serves it): only the members auth/AuthImpl and its helpers call.
package com.huawei.agconnect.auth;

import app.tasks.api.Task;

public abstract class AGConnectUser {
    public abstract String getUid();

    public abstract String getEmail();

    public abstract boolean isAnonymous();

    public abstract Task<TokenResult> getToken(boolean forceRefresh);
}
