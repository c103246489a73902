/*
 * Adapts a CompleteListener to the TaskListener interface, so that when a task completes the
 * listener runs on the given executor, whatever the outcome.
 */
package app.tasks;

import java.util.concurrent.Executor;

import app.tasks.api.CompleteListener;
import app.tasks.api.Task;
import app.tasks.api.TaskListener;

public final class CompleteDispatcher<TResult> implements TaskListener<TResult> {
   public final Object lock;
   public CompleteListener<TResult> listener;
   public Executor executor;

    public CompleteDispatcher(Executor executor, CompleteListener<TResult> listener) {
        this.lock = new Object();
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                // The listener field is read and called under the lock, so a null listener is
                // skipped and calls from one dispatcher do not overlap.
                synchronized(lock) {
                    CompleteListener<TResult> listener = CompleteDispatcher.this.listener;
                    if (listener != null) {
                        listener.onComplete(task);
                    }
                }
            }
        });
    }
}
