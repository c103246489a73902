/*
 * Adapts a Kotlin callback to the platform's OnBackInvokedCallback, invoking it on each back
 * invocation after a non-null check.
 */
package androidx.activity;

import android.window.OnBackInvokedCallback;

public final class v_2 implements OnBackInvokedCallback {
    public final kotlin.jvm.functions.Function0 a;

    public v_2(kotlin.jvm.functions.Function0 callback) {
        this.a = callback;
    }

    @Override
    public final void onBackInvoked() {
        kotlin.jvm.functions.Function0 callback = this.a;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "$onBackInvoked");
        callback.invoke();
    }
}
