/*
 * Runnable whose selector a picks a job on b. Selector 0 runs and clears a pending task held in an
 * AtomicReference, 1 invokes a Kotlin callback, and any value other than 0, 1 and 2 asks a
 * WorkInitializer to make sure its contexts are scheduled.
 */
package androidx.activity;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class k_2 implements Runnable {
    public final int a;
    public final Object b;

    public k_2(int a, Object b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final void run() {
        switch (a) {
            case 0:
                AtomicReference<Runnable> pendingTask = (AtomicReference<Runnable>) b;
                Runnable pending = pendingTask.get();
                // An empty slot makes this a no-op.
                if (pending != null) {
                    pending.run();
                    // The slot is cleared only after the task returns, so if the task throws it
                    // stays in the reference.
                    pendingTask.set(null);
                }
                return;
            case 1:
                Function0 callback = (Function0) b;
                callback.invoke();
                return;
            case 2:
                Object host = b;
                Intrinsics.checkNotNullParameter(host, "this$0");
                throw null;
            default:
                WorkInitializer trigger = (WorkInitializer) b;
                trigger.ensureContextsScheduled();
                return;
        }
    }
}
