/*
 * Forwards the exception from a failed anonymous sign-in request, unchanged, into the sign-in
 * task, so callers of signInAnonymously see the transport error as the task's failure.
 */
package auth;

import app.tasks.api.FailureListener;
import app.tasks.api.TaskCompletionSource;

public final class AnonymousSignInFailureHandler implements FailureListener {
    public final TaskCompletionSource task;

    public AnonymousSignInFailureHandler(TaskCompletionSource task) {
        this.task = task;
    }

    @Override
    public void onFailure(Exception e) {
        task.setException(e);
    }
}
