package auth.request;

/**
 * A sign-in request: the provider, and the account with its password or code, or a provider token.
 */
public abstract class SignInRequestBase {
    public int provider;
    public String token;
    public String account;
    public String password;
    public String verifyCode;
    public int autoCreateUser;

    public void setProvider(int provider) {
        this.provider = provider;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAutoCreateUser(int autoCreateUser) {
        this.autoCreateUser = autoCreateUser;
    }
}
