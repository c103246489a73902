package future;

import androidx.concurrent.futures.AbstractResolvableFuture;

public final class ValueFuture<V> extends AbstractResolvableFuture<V> {

    public final boolean set(V v) {
        // Only the first completion wins; waiters are released on success.
        // False means already completed; the earlier value stays.
        return super.set(v);
    }
}
