// Stand-in for HMS push's secure store (no registry serves HMS): the proxy tokens' signs, kept in
// the app's private preferences.
package common;

import android.content.Context;
import android.content.SharedPreferences;

public final class SecureStore {

    private final SharedPreferences preferences;

    public SecureStore(Context context) {
        preferences = context.getSharedPreferences("push_secure_store", Context.MODE_PRIVATE);
    }

    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public void clear() {
        preferences.edit().clear().commit();
    }
}
