/*
 * Saved-state provider that, when asked, writes the activity's result registry state into a fresh
 * Bundle and returns it, so pending result requests are saved with the activity's state.
 */
package androidx.activity;

import android.os.Bundle;

import androidx.activity.result.ActivityResultRegistry;
import androidx.savedstate.SavedStateRegistry;

import java.util.ArrayList;

public final class f implements SavedStateRegistry.SavedStateProvider {
    public final ComponentActivity a;

    public f(ComponentActivity activity) {
        this.a = activity;
    }

    @Override
    public final Bundle saveState() {
        ComponentActivity activity = this.a;
        Bundle bundle = new Bundle();
        ActivityResultRegistry registry = activity.getActivityResultRegistry();
        registry.onSaveInstanceState(bundle);
        return bundle;
    }
}
