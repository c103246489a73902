// Stand-in for HMS push's own state preferences (no registry serves HMS).
package prefs;

import android.content.Context;

public final class CartFactory extends PrefsHolder {

    public CartFactory(Context context) {
        super(context, "push_client_state");
    }
}
