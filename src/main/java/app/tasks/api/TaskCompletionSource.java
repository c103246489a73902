package app.tasks.api;

import app.tasks.PendingTask;

/**
 * Completes its task once: the first result or exception wins and later ones are dropped.
 */
public class TaskCompletionSource<TResult> {
    public final PendingTask<TResult> task = new PendingTask<>();

    public void setResult(TResult result) {
        complete(result, null);
    }

    public void setException(Exception exception) {
        complete(null, exception);
    }

    private void complete(TResult result, Exception exception) {
        synchronized (task.lock) {
            if (!task.complete) {
                task.complete = true;
                task.result = result;
                task.exception = exception;
                task.lock.notifyAll();
                task.notifyListeners();
            }
        }
    }
}
