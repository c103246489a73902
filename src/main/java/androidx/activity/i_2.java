/*
 * Deferred delivery of a synchronous activity result: when run, it passes the stored int and the
 * value of the precomputed result to the registry's dispatchResult, so the result arrives through
 * the registry's normal callback path.
 */
package androidx.activity;

import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;

public final class i_2 implements Runnable {
    public final ActivityResultRegistry c;
    public final int a;
    public final ActivityResultContract.SynchronousResult<?> b;

    public i_2(ActivityResultRegistry registry, int index, ActivityResultContract.SynchronousResult<?> result) {
        this.c = registry;
        this.a = index;
        this.b = result;
    }

    @Override
    public final void run() {
        ActivityResultRegistry registry = this.c;
        int requestIndex = this.a;
        Object resultValue = this.b.getValue();
        registry.dispatchResult(requestIndex, resultValue);
    }
}
