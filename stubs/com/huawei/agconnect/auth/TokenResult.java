// Stand-in for AGConnect Auth (no registry serves it): only the members auth/AuthImpl and its helpers call.
package com.huawei.agconnect.auth;

public interface TokenResult {
    /** Seconds the token stays valid from now. */
    long getExpirePeriod();

    String getToken();
}
