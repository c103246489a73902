/*
 * Receives the exception that a failed Task finished with.
 */
package app.tasks.api;

public interface FailureListener {
    void onFailure(Exception e);
}
