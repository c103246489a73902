/*
 * Creates whatever the first component registered by AbtRegistrar produces from the given
 * container, next to two unrelated static helpers.
 */
package app.core;

import androidx.compose.ui.platform.ValueElementSequence;

import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class AbtComponentFactory implements ComponentFactory {
    public static int combineSizeOffset(long packed, int size, int offset) {
        // Example: packed 1, size 2, offset 3 gives (1 + 2) * 3 = 9.
        return (Long.hashCode(packed) + size) * offset;
    }

    public static void setTaggedFloat(float value, ValueElementSequence target, String tag) {
        target.set(tag, value);
    }

    @Override
    public Object create(ComponentContainer container) {
        // A new registrar is built on each call, and its list order decides which factory runs.
        return new AbtRegistrar().getComponents().get(0).getFactory().create(container);
    }
}
