/*
 * Turns a verification-code reply into the task outcome: a successful reply yields a
 * VerifyCodeResult carrying the response's shortest interval and validity period, and an
 * unsuccessful one fails the task with an AGCAuthException built from the reply.
 */
package auth;

import app.tasks.api.OnSuccessListener;
import app.tasks.api.TaskCompletionSource;
import auth.response.VerifyCodeResponse;

import com.huawei.agconnect.auth.AGCAuthException;
import com.huawei.agconnect.auth.VerifyCodeResult;

/**
 * verify code success handler, handle send code request success response.
 *
 */
public final class VerifyCodeSuccessHandler implements OnSuccessListener {
    public final TaskCompletionSource task;

    public VerifyCodeSuccessHandler(TaskCompletionSource task) {
        this.task = task;
    }

    @Override
    public void onSuccess(Object result) {
        VerifyCodeResponse resp = (VerifyCodeResponse) result;
        if (resp.isSuccess()) {
            task.setResult(new VerifyCodeResult(resp.getShortestInterval(), resp.getValidityPeriod()));
        } else {
            task.setException(new AGCAuthException(resp));
        }
    }
}
