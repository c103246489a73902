package auth.credential;

import com.huawei.agconnect.auth.AGConnectAuthCredential;

import auth.request.SignInRequestBase;

/**
 * An e-mail or phone account with its password or a code sent to it (12 e-mail, 11 phone). With
 * autoCreateUser, signing in with a code creates the account if it doesn't exist.
 */
public class AutoCreateCredential extends AGConnectAuthCredential {
    public final int provider;
    public final String account;
    public final String password;
    public final String verifyCode;
    public boolean autoCreateUser;

    public AutoCreateCredential(int provider, String account, String password, String verifyCode) {
        this.provider = provider;
        this.account = account;
        this.password = password;
        this.verifyCode = verifyCode;
    }

    @Override
    public int getProvider() {
        return provider;
    }

    public void applyTo(SignInRequestBase request) {
        request.setProvider(provider);
        request.account = account;
        request.password = password;
        request.verifyCode = verifyCode;
    }
}
