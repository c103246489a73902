// Stand-in for AGConnect Auth (no registry serves it): only the members auth/AuthImpl and its helpers call.
package com.huawei.agconnect.auth;

import android.text.TextUtils;

/** A phone account to create: area code and number, an optional password and the code sent to it. */
public class PhoneUser {
    private final String phone;
    private final String password;
    private final String verifyCode;

    public PhoneUser(String areaCode, String phoneNumber, String password, String verifyCode) {
        this.phone = TextUtils.isEmpty(phoneNumber) ? null : areaCode + "-" + phoneNumber;
        this.password = password;
        this.verifyCode = verifyCode;
    }

    public String getPhone() {
        return phone;
    }

    public String getPassword() {
        return password;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    /** 0 when the fields pass the local checks, else the code of the first that fails. */
    public int verifyPhoneUser(boolean passwordRequired) {
        if (phone == null) {
            return 203817224;
        }
        if (passwordRequired && TextUtils.isEmpty(password)) {
            return 203818068;
        }
        return TextUtils.isEmpty(verifyCode) ? 7 : 0;
    }
}
