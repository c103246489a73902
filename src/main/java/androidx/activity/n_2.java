package androidx.activity;

import android.content.SharedPreferences;

import java.util.ArrayDeque;

import kotlin.jvm.internal.Intrinsics;

public final class n_2 implements Runnable {
    public final int a;
    public final Object b;

    /**
     * The state of a preferences-backed string queue that the default branch writes back: the
     * preferences a, the key b, the separator c and the items d (the library keeps its own
     * queue class private).
     */
    public static final class Queue {
        public SharedPreferences a;
        public String b;
        public String c;
        public ArrayDeque<String> d;
    }

    public n_2(int a, Object b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final void run() {
        switch (a) {
            case 1:
                Object host = b;
                Intrinsics.checkNotNullParameter(host, "this$0");
                throw null;
            default:
                Queue access = (Queue) b;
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
