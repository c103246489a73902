/*
 * Holds the state of one task (completion flag, result and exception) and a queue of listeners to
 * be told when it completes. Each registration method wraps its callback in a dispatcher that
 * moves the call onto a chosen executor. addListener either queues that dispatcher or, if the task
 * is already complete, calls it at once. notifyListeners drains the queue, and every read of state
 * happens under the one lock.
 */
package app.tasks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Executor;

import app.tasks.api.CompleteListener;
import app.tasks.api.FailureListener;
import app.tasks.api.OnSuccessListener;
import app.tasks.api.Task;
import app.tasks.api.TaskListener;

public final class PendingTask<TResult extends Object> extends Task<TResult> {
    public final Object lock;
    /**
     * TaskListener objects waiting for notifyListeners; added to only while complete is false.
     */
    public ArrayList listeners;
    public boolean complete;
    public Exception exception;
    public TResult result;

    public PendingTask() {
        this.lock = new Object();
        this.listeners = new ArrayList();
    }

    /**
     * Calls each listener in order under the lock, then empties the list, so a second call finds
     * nothing to call.
     */
    public final void notifyListeners() {
        synchronized (this.lock) {
            Iterator iterator = this.listeners.iterator();
            TaskListener listener;
            while(iterator.hasNext()) {
                listener = (TaskListener)iterator.next();
                // If a listener throws, the exception propagates at once, with checked ones
                // wrapped in RuntimeException; later listeners are not called and the list is not
                // cleared.
                try {
                    listener.onComplete(this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            this.listeners.clear();
        }
    }

    /**
     * A listener added after completion is called directly on the caller's thread, outside the
     * lock, so it cannot miss the outcome; the dispatchers then move the call to their own
     * executors.
     */
    public final void addListener(TaskListener listener) {
        boolean isComplete;

        synchronized (lock) {
            synchronized (this.lock) {
                isComplete = this.complete;
            }

            if (!isComplete) {
                this.listeners.add(listener);
            }
        }

        if (isComplete) {
            listener.onComplete(this);
        }
    }

    @Override
    public final PendingTask<TResult> addOnCompleteListener(Executor executor, CompleteListener<TResult> listener) {
        CompleteDispatcher<TResult> dispatcher = new CompleteDispatcher<>(executor, listener);
        this.addListener(dispatcher);
        return this;
    }

    @Override
    public final PendingTask<TResult> addOnFailureListener(Executor executor, FailureListener listener) {
        FailureDispatcher<TResult> dispatcher = new FailureDispatcher<>(executor, listener);
        this.addListener(dispatcher);
        return this;
    }

    @Override
    public final PendingTask<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<TResult> listener) {
        SuccessDispatcher<TResult> dispatcher = new SuccessDispatcher<>(executor, listener);
        this.addListener(dispatcher);
        return this;
    }

    @Override
    public final Exception getException() {
        synchronized (this.lock) {
            return this.exception;
        }
    }

    @Override
    public final TResult getResult() {
        synchronized (this.lock) {
            // A failed task throws here with its exception as the cause instead of returning a
            // result; a task with neither field set returns null.
            if (this.exception != null) {
                throw new RuntimeException(this.exception);
            }

            return this.result;
        }
    }

    @Override
    public final boolean isSuccessful() {
        synchronized (lock) {
            // Returns false both for a failed task and for one that has not completed yet.
            return this.complete && this.exception == null;
        }
    }
}
