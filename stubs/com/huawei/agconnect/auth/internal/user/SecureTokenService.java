// Stand-in for AGConnect Auth (no registry serves it): only the members auth/AuthImpl and its helpers call.
package com.huawei.agconnect.auth.internal.user;

import com.huawei.agconnect.auth.internal.server.AuthBackend;

/** The user's tokens: the access token, the refresh token (c) and when the access token ends. */
public class SecureTokenService {
    public String accessToken;
    public String c;
    public long expiresAt;

    public SecureTokenService(String accessToken, String refreshToken) {
        this.accessToken = accessToken;
        this.c = refreshToken;
        this.expiresAt = System.currentTimeMillis() + AuthBackend.TOKEN_LIFETIME * 1000;
    }

    public long expirePeriod() {
        return Math.max(0, (expiresAt - System.currentTimeMillis()) / 1000);
    }
}
