/*
 * Receives the finished Task, so it can read the result or exception.
 */
package app.tasks.api;

public interface CompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
