package app.tasks;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

import app.tasks.api.FailureListener;
import app.tasks.api.OnSuccessListener;
import app.tasks.api.Task;

public final class Tasks {
    /**
     * Blocks until the task completes, then returns its result or throws with its exception as
     * the cause. Not for the thread that runs the task's callbacks.
     */
    public static <TResult> TResult await(Task<TResult> task) throws ExecutionException, InterruptedException {
        AwaitListener<TResult> listener = new AwaitListener<>();
        task.addOnSuccessListener(Runnable::run, listener).addOnFailureListener(Runnable::run, listener);
        listener.latch.await();
        if (task.isSuccessful()) {
            return task.getResult();
        } else {
            throw new ExecutionException(task.getException());
        }
    }

    /**
     * Counts its one-count latch down on either outcome, so a waiter wakes once the task ends.
     */
    public static final class AwaitListener<TResult> implements FailureListener, OnSuccessListener<TResult> {
        public final CountDownLatch latch;

        public AwaitListener() {
            this.latch = new CountDownLatch(1);
        }

        @Override
        public final void onFailure(Exception exception) {
            latch.countDown();
        }

        @Override
        public final void onSuccess(TResult result) {
            latch.countDown();
        }
    }
}
