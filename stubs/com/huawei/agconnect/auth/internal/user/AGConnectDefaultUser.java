// Stand-in for AGConnect Auth (no registry serves it): only the members auth/AuthImpl and its helpers call.
package com.huawei.agconnect.auth.internal.user;

import com.huawei.agconnect.auth.AGCAuthException;
import com.huawei.agconnect.auth.AGConnectAuthCredential;
import com.huawei.agconnect.auth.AGConnectUser;
import com.huawei.agconnect.auth.TokenResult;
import com.huawei.agconnect.auth.internal.server.AuthBackend;
import com.huawei.agconnect.auth.internal.server.response.UserInfo;

import java.util.List;

import app.tasks.api.Task;
import app.tasks.api.TaskCompletionSource;
import auth.response.SignInResponse;

/** The signed-in user: C is 1 once a password is set, E holds the tokens. */
public class AGConnectDefaultUser extends AGConnectUser {
    public boolean anonymous;
    public String uid;
    public String email;
    public String phone;
    public int providerId;
    public List<Integer> providers;
    public int C;
    public SecureTokenService E;

    /** Builder: a anonymous, b access token, c refresh token, d uid, e e-mail, f phone, g user info, h provider, i providers. */
    public static final class q {
        public boolean a;
        public String b;
        public String c;
        public String d;
        public String e;
        public String f;
        public UserInfo g;
        public int h;
        public List<Integer> i;

        public AGConnectDefaultUser a() {
            AGConnectDefaultUser user = new AGConnectDefaultUser();
            user.anonymous = a;
            user.uid = g != null ? g.uid : d;
            user.email = e;
            user.phone = f;
            user.providerId = h;
            user.providers = i;
            user.C = g != null && g.passwordSetted ? 1 : 0;
            user.E = new SecureTokenService(b, c);
            return user;
        }
    }

    /** The user a credential sign-in answer describes. */
    public static AGConnectDefaultUser a(SignInResponse response, AGConnectAuthCredential credential) {
        q builder = new q();
        builder.g = response.getUserInfo();
        builder.e = builder.g.email;
        builder.f = builder.g.phone;
        builder.b = response.getAccessToken();
        builder.c = response.getRefreshToken();
        builder.h = credential.getProvider();
        builder.i = response.getProviders();
        return builder.a();
    }

    /** The access token. */
    public String b() {
        return E.accessToken;
    }

    public int getPasswordSetted() {
        return C;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public boolean isAnonymous() {
        return anonymous;
    }

    /** The held access token, or a new one from the service when forced or expired. */
    @Override
    public Task<TokenResult> getToken(boolean forceRefresh) {
        TaskCompletionSource<TokenResult> source = new TaskCompletionSource<>();
        if (forceRefresh || E.expirePeriod() == 0) {
            String token = AuthBackend.refresh(E.c);
            if (token == null) {
                source.setException(new AGCAuthException("refresh token is invalid", AuthBackend.INVALID_TOKEN));
                return source.task;
            }
            E = new SecureTokenService(token, E.c);
        }
        String token = E.accessToken;
        long period = E.expirePeriod();
        source.setResult(new TokenResult() {
            @Override
            public long getExpirePeriod() {
                return period;
            }

            @Override
            public String getToken() {
                return token;
            }
        });
        return source.task;
    }
}
