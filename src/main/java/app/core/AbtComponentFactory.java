package app.core;

import androidx.compose.ui.platform.a3_2;

import com.google.firebase.abt.component.AbtRegistrar;

public final class AbtComponentFactory implements uc.e_2 {
    public static int combineSizeOffset(long packed, int size, int offset) {
        // Size is added before multiplying, so offset scales both the value taken from packed and
        // size.
        return (ji.n_2.d(packed) + size) * offset;
    }

    public static void setTaggedFloat(float value, a3_2 target, String tag) {
        target.b(new n2.f(value), tag);
    }

    @Override
    public Object c(uc.w_2 container) {
        return AbtRegistrar.a(container);
    }
}
