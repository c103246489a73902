package androidx.activity;

import android.window.OnBackInvokedCallback;

public final class v_2 implements OnBackInvokedCallback {
    public final wi.a_2 a;

    public v_2(wi.a_2 callback) {
        this.a = callback;
    }

    /**
     * Forwards the platform back event to the wrapped callback and ignores its return value.
     */
    @Override
    public final void onBackInvoked() {
        wi.a_2 callback = this.a;
        xi.k_2.f(callback, "$onBackInvoked");
        callback.b();
    }
}
