/*
 * Kotlin Function0 adapter that makes the activity report it is fully drawn when invoked,
 * returning null.
 */
package androidx.activity;

public final class e_2 implements kotlin.jvm.functions.Function0 {
    public final ComponentActivity a;

    public e_2(ComponentActivity activity) {
        this.a = activity;
    }

    @Override
    public final Object invoke() {
        a.reportFullyDrawn();
        return null;
    }
}
