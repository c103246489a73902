// Stand-in for AGConnect Auth (no registry serves it): only the members auth/AuthImpl and its helpers call.
package com.huawei.agconnect.auth;

public abstract class AGConnectAuthCredential {
    /** 0 anonymous, 11 phone, 12 e-mail; other ids name third-party providers. */
    public abstract int getProvider();
}
