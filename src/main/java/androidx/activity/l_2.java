package androidx.activity;

import androidx.fragment.app.n0_2;

import java.util.ArrayList;

/**
 * a selects the branch and b is cast to that branch's type, so a mismatched pair throws
 * ClassCastException.
 */
public final class l_2 implements Runnable {
    public final int a;
    public final Object b;

    public l_2(int a, Object b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                m_2.c((m_2) this.b);
                return;
            case 1:
                wi.a_2 callback = (wi.a_2) this.b;
                callback.b();
                return;
            case 2:
                ArrayList transitioningViews = (ArrayList) this.b;
                xi.k_2.f(transitioningViews, "$transitioningViews");
                n0_2.b(transitioningViews, 4);
                return;
            default:
                td.e_2 installations = (td.e_2) this.b;
                Object lock = td.e_2.m;
                installations.a(false);
                return;
        }
    }
}
