/*
 * Bridges a successful verification-code task to the caller's callback, unpacking the
 * VerifyCodeResult into its shortest interval and validity period for onVerifySuccess.
 */
package auth;

import app.tasks.api.OnSuccessListener;

import com.huawei.agconnect.auth.VerifyCodeResult;
import com.huawei.agconnect.auth.VerifyCodeSettings;

public final class VerifyCodeCallbackSuccess implements OnSuccessListener {
    public final VerifyCodeSettings.OnVerifyCodeCallBack callback;

    public VerifyCodeCallbackSuccess(VerifyCodeSettings.OnVerifyCodeCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object value) {
        VerifyCodeResult result = (VerifyCodeResult) value;
        callback.onVerifySuccess(result.getShortestInterval(), result.getValidityPeriod());
    }
}
