package auth.request;

import app.info.AppInfo;

/** Creates an e-mail or a phone account (the other is null) with the code sent to it. */
public final class CreateUserRequest {
    public final String email;
    public final String phone;
    public final String password;
    public final String verifyCode;

    public CreateUserRequest(AppInfo appInfo, String email, String phone, String password, String verifyCode) {
        this.email = email;
        this.phone = phone;
        this.password = password;
        this.verifyCode = verifyCode;
    }
}
