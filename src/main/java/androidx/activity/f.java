package androidx.activity;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Saved-state provider that snapshots the activity's result registry into a Bundle.
 */
public final class f implements androidx.savedstate.a_2.b_2 {
    public final ComponentActivity a;

    public f(ComponentActivity activity) {
        this.a = activity;
    }

    @Override
    public final Bundle a() {
        ComponentActivity activity = this.a;
        Bundle bundle = new Bundle();
        androidx.activity.result.e_2 registry = activity.C;
        // Codes and keys come from the same map, so the two lists line up by index.
        bundle.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS", new ArrayList<>(registry.b_4.values()));
        bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", new ArrayList<>(registry.b_4.keySet()));
        bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", new ArrayList<>(registry.d));
        // Shallow clone, so keys added or removed later do not alter the saved bundle.
        bundle.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", (Bundle) registry.g.clone());
        return bundle;
    }
}
