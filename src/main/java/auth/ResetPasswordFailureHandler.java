/*
 * Fails the password-reset task with the request's transport exception, passed through unchanged.
 */
package auth;

import app.tasks.api.FailureListener;
import app.tasks.api.TaskCompletionSource;

public final class ResetPasswordFailureHandler implements FailureListener {
    public final TaskCompletionSource task;

    public ResetPasswordFailureHandler(TaskCompletionSource task) {
        this.task = task;
    }

    @Override
    public void onFailure(Exception e) {
        task.setException(e);
    }
}
