/*
 * Runs a Callable on whatever thread executes this Runnable and hands the outcome to a
 * TaskCompletionSource: the return value as the result, or any thrown Exception as the failure.
 */
package app.tasks;

import java.util.concurrent.Callable;

import app.tasks.api.TaskCompletionSource;

public final class CallableTaskRunner implements Runnable {
    public final TaskCompletionSource completionSource;
    public final Callable callable;

    public CallableTaskRunner(TaskCompletionSource completionSource, Callable callable) {
        this.completionSource = completionSource;
        this.callable = callable;
    }

    @Override
    public final void run() {
        try {
            completionSource.setResult(this.callable.call());
        } catch (Exception ex) {
            completionSource.setException(ex);
        }
    }
}
