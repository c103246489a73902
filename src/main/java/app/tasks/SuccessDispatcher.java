/*
 * Delivers a successful task's result to an OnSuccessListener on the given executor; failed or
 * unfinished tasks are ignored.
 */
package app.tasks;

import java.util.concurrent.Executor;

import app.tasks.api.OnSuccessListener;
import app.tasks.api.Task;
import app.tasks.api.TaskListener;

public final class SuccessDispatcher<TResult> implements TaskListener<TResult> {
    public final Object lock;
    public OnSuccessListener<TResult> listener;
    public Executor executor;

    public SuccessDispatcher(Executor executor, OnSuccessListener<TResult> listener) {
        this.lock = new Object();
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        // Only a task that is complete with no exception passes, so getResult below returns a
        // value rather than throwing.
        if (task.isSuccessful()) {
            executor.execute(new Runnable() {
                @Override
                public final void run() {
                    // The listener is read under the dispatcher's own lock, so a null one is
                    // skipped and calls do not run concurrently.
                    synchronized(lock) {
                        OnSuccessListener<TResult> listener = SuccessDispatcher.this.listener;
                        if (listener != null) {
                            listener.onSuccess(task.getResult());
                        }
                    }
                }
            });
        }
    }
}
