// Stand-in for AGConnect Auth (no registry serves it): only the members auth/AuthImpl and its helpers call.
// The host builds one AuthImpl per app; getInstance finds the latest one built for that app.
package com.huawei.agconnect.auth;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.info.AppInfo;
import app.tasks.api.Task;
import app.token.TokenListener;

public abstract class AGConnectAuth {
    private static final List<AGConnectAuth> INSTANCES = new CopyOnWriteArrayList<>();

    protected AGConnectAuth() {
        INSTANCES.add(0, this);
    }

    public static AGConnectAuth getInstance(AppInfo appInfo) {
        for (AGConnectAuth auth : INSTANCES) {
            if (auth.getIdentifier().equals(appInfo.getIdentifier())) {
                return auth;
            }
        }
        throw new IllegalStateException("no auth instance for " + appInfo.getIdentifier());
    }

    public abstract AGConnectUser getCurrentUser();

    public abstract String getIdentifier();

    public abstract Task<SignInResult> createUser(PhoneUser phoneUser);

    public abstract Task<SignInResult> createUser(EmailUser emailUser);

    public abstract Task<Void> deleteUser();

    public abstract Task<SignInResult> signIn(Activity activity, int authType);

    public abstract Task<SignInResult> signIn(AGConnectAuthCredential credential);

    public abstract Task<SignInResult> signInAnonymously();

    public abstract void signOut();

    public abstract List<Integer> getSupportedAuthList();

    public abstract Task<VerifyCodeResult> requestVerifyCode(String email, VerifyCodeSettings settings);

    public abstract Task<VerifyCodeResult> requestVerifyCode(String areaCode, String phoneNumber, VerifyCodeSettings settings);

    public abstract Task<Void> resetPassword(String email, String newPassword, String verifyCode);

    public abstract Task<Void> resetPassword(String areaCode, String phoneNumber, String newPassword, String verifyCode);

    public abstract void addTokenListener(TokenListener listener);

    public abstract void removeTokenListener(TokenListener listener);

    public abstract void setAutoCollectionAAID(boolean enable);

    public abstract boolean isAutoCollectionAAID();
}
