/*
 * Provides one shared pair of executors: one posts work to the Android main thread, and the other
 * is a background thread pool sized from the processor count.
 */
package app.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutors {
    public static final int MAX_POOL_SIZE;
    public static final int CORE_POOL_SIZE;
    public static final TaskExecutors INSTANCE;
    public final MainThreadExecutor main;
    public final ThreadPoolExecutor background;

    static {
        // Example: with 4 processors the core size is 5 and the maximum is 2 × 5 − 1 = 9.
        int core_pool_size = Runtime.getRuntime().availableProcessors() + 1;
        CORE_POOL_SIZE = core_pool_size;
        MAX_POOL_SIZE = 2 * core_pool_size - 1;

        INSTANCE = new TaskExecutors();
    }

    public TaskExecutors() {
        main = new MainThreadExecutor();
        background = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        // Idle threads, core ones included, end after 1 second, so the pool holds no threads while
        // unused.
        background.allowCoreThreadTimeOut(true);
    }

    public static final class MainThreadExecutor implements Executor {
        @Override
        public final void execute(Runnable command) {
            // Posting always defers the command to a later pass of the main looper, even when
            // called from the main thread.
            new Handler(Looper.getMainLooper()).post(command);
        }
    }

}
