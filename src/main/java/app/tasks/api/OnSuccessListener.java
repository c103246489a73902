/*
 * Receives the result value of a Task that finished successfully.
 */
package app.tasks.api;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
