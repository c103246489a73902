package auth.request;

/** type is 12 for an e-mail account and 11 for a phone one. */
public final class ResetPasswordRequest {
    public final String account;
    public final String verifyCode;
    public final String password;
    public final int type;

    public ResetPasswordRequest(String account, String verifyCode, String password, int type) {
        this.account = account;
        this.verifyCode = verifyCode;
        this.password = password;
        this.type = type;
    }
}
