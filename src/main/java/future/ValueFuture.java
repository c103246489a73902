package future;

public final class ValueFuture<V> extends BaseFuture<V> {

    public final boolean set(V v) {
        // Only the first completion wins; waiters are released on success.
        boolean b = BaseFuture.ATOMIC_HELPER.compareAndSetValue(this, null, v);
        if (b) {
            BaseFuture.releaseWaiters(this);
        }
        // False means already completed; the earlier value stays.
        return b;
    }
}
