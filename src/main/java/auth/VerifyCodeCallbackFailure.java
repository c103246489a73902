/*
 * Bridges a failed verification-code task to the caller's OnVerifyCodeCallBack by handing the
 * exception to onVerifyFailure.
 */
package auth;

import app.tasks.api.FailureListener;

import com.huawei.agconnect.auth.VerifyCodeSettings;

public final class VerifyCodeCallbackFailure implements FailureListener {
    public final VerifyCodeSettings.OnVerifyCodeCallBack callback;

    public VerifyCodeCallbackFailure(VerifyCodeSettings.OnVerifyCodeCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Exception e) {
        callback.onVerifyFailure(e);
    }
}
