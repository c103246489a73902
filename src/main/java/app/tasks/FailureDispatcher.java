/*
 * Passes a task's exception to a FailureListener on the given executor, and does so only when the
 * task reports it was not successful.
 */
package app.tasks;

import java.util.concurrent.Executor;

import app.tasks.api.FailureListener;
import app.tasks.api.Task;
import app.tasks.api.TaskListener;

public final class FailureDispatcher<TResult> implements TaskListener<TResult> {
    public final Object lock;
    public FailureListener listener;
    public Executor executor;

    public FailureDispatcher(Executor executor, FailureListener listener) {
        this.lock = new Object();
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        // A successful task is ignored here, and nothing is queued on the executor.
        if (!task.isSuccessful()) {
            executor.execute(new Runnable() {
                @Override
                public final void run() {
                    // The current listener is read under the lock; if it is null, the call is
                    // dropped.
                    synchronized(FailureDispatcher.this.lock) {
                        FailureListener listener = FailureDispatcher.this.listener;
                        if (listener != null) {
                            listener.onFailure(task.getException());
                        }
                    }
                }
            });
        }
    }
}
