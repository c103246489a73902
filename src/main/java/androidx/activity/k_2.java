package androidx.activity;

/**
 * a selects the branch and b must be the type that branch casts to, or run throws
 * ClassCastException.
 */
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
                ComponentActivity.e_2 executor = (ComponentActivity.e_2) b;
                // Runs the pending task once, then clears it. If run throws, b stays set.
                Runnable pending = executor.b;
                if (pending != null) {
                    pending.run();
                    executor.b = null;
                }
                return;
            case 1:
                wi.a_2 callback = (wi.a_2) b;
                int ignored = p2.a_2.N;
                callback.b();
                return;
            case 2:
                l4.o_2 host = (l4.o_2) b;
                xi.k_2.f(host, "this$0");
                throw null;
            default:
                p9.r_2 trigger = (p9.r_2) b;
                trigger.d.a(new e1.m_2(trigger));
                return;
        }
    }
}
