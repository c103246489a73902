package app.tasks.api;

import java.util.concurrent.Executor;

/**
 * A result that comes later. Listeners are called on the executor they were added with.
 */
public abstract class Task<TResult> {
    public abstract Task<TResult> addOnCompleteListener(Executor executor, CompleteListener<TResult> listener);

    public abstract Task<TResult> addOnFailureListener(Executor executor, FailureListener listener);

    public abstract Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<TResult> listener);

    public abstract Exception getException();

    public abstract TResult getResult();

    public abstract boolean isSuccessful();
}
