package androidx.activity;

import android.content.SharedPreferences;

public final class n_2 implements Runnable {
    public final int a;
    public final Object b;

    public n_2(int a, Object b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final void run() {
        switch (a) {
            case 1:
                l4.o_2 host = (l4.o_2) b;
                xi.k_2.f(host, "this$0");
                throw null;
            default:
                yd.d0_2 access = (yd.d0_2) b;
                // Joins under d's lock, so writers that also lock d cannot change it mid-join.
                synchronized (access.d) {
                    SharedPreferences.Editor editor = access.a.edit();
                    StringBuilder builder = new StringBuilder();
                    // Every item is followed by separator c, including the last: items x and y
                    // with "," give "x,y,".
                    for (String item : access.d) {
                        builder.append(item);
                        builder.append(access.c);
                    }
                    // commit writes synchronously on this thread, unlike apply.
                    editor.putString(access.b, builder.toString()).commit();
                    return;
                }
        }
    }
}
