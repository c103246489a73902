/*
 * Passes a transport error from a credential sign-in request straight into the sign-in task as its
 * failure.
 */
package auth;

import app.tasks.api.FailureListener;
import app.tasks.api.TaskCompletionSource;

/**
 * sign in failure handler, handle sign in error.
 *
 */
public final class SignInFailureHandler implements FailureListener {
    public final TaskCompletionSource task;

    public SignInFailureHandler(TaskCompletionSource task) {
        this.task = task;
    }

    @Override
    public void onFailure(Exception e) {
        task.setException(e);
    }
}
