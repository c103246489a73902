/*
 * Fails the verification-code task with the transport exception, passed through unchanged.
 */
package auth;

import app.tasks.api.FailureListener;
import app.tasks.api.TaskCompletionSource;

public final class VerifyCodeFailureHandler implements FailureListener {
    public final TaskCompletionSource task;

    public VerifyCodeFailureHandler(TaskCompletionSource task) {
        this.task = task;
    }


    @Override
    public void onFailure(Exception e) {
        task.setException(e);
    }
}
