package androidx.activity;

/**
 * Callback that reports the activity as fully drawn and returns null.
 */
public final class e_2 implements wi.a_2 {
    public final ComponentActivity a;

    public e_2(ComponentActivity activity) {
        this.a = activity;
    }

    @Override
    public final Object b() {
        a.reportFullyDrawn();
        return null;
    }
}
