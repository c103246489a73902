/*
 * Holds a provider id and that provider's token; applyTo copies both onto a sign-in request
 * through its setters and leaves the account, password and code fields untouched.
 */
package auth.credential;

import com.huawei.agconnect.auth.AGConnectAuthCredential;

import auth.request.SignInRequestBase;

/** A third-party provider's token for its account. */
public class TokenCredential extends AGConnectAuthCredential {
    public final int provider;
    public final String token;

    public TokenCredential(int provider, String token) {
        this.provider = provider;
        this.token = token;
    }

    @Override
    public int getProvider() {
        return provider;
    }

    public void applyTo(SignInRequestBase request) {
        request.setProvider(provider);
        request.setToken(token);
    }
}
