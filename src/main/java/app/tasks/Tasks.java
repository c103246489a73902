package app.tasks;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

import taskapi.FailureListener;
import taskapi.OnSuccessListener;
import taskapi.Task;

public final class Tasks {
    /**
     * This does not block. A task that is not yet successful is treated as failed, so for a
     * PendingTask the cause can be null.
     */
    public static <TResult> TResult await(Task<TResult> task) throws ExecutionException {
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
