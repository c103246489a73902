// Stand-in for HMS push's preferences holder (no registry serves HMS): one named preferences
// file of the app.
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHolder {

    public final SharedPreferences preferences;

    public PrefsHolder(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public final void putLong(String key, long value) {
        preferences.edit().putLong(key, value).commit();
    }
}
