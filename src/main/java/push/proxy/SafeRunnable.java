/*
 * Runs a wrapped Runnable and logs any Throwable it throws under the tag TaskWrapper, so the error
 * does not reach the calling thread.
 */
package push.proxy;

import com.huawei.hms.support.log.HMSLog;

public final class SafeRunnable implements Runnable {
    public Runnable task;

    public SafeRunnable(Runnable runnable) {
        this.task = runnable;
    }

    @Override
    public final void run() {
        Runnable task = this.task;
        if (task != null) {
            try {
                task.run();
            } catch (Throwable th) {
                HMSLog.e("TaskWrapper", "Exception in task run!");
            }
        }
    }
}
