// Stand-in for AGConnect Auth (no registry serves it): only the members auth/AuthImpl and its helpers call.
package com.huawei.agconnect.auth.internal.server.response;

/** The account a sign-in or create answer is about. */
public class UserInfo {
    public String uid;
    public String email;
    public String phone;
    public boolean passwordSetted;
}
