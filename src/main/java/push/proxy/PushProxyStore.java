/*
 * Keeps a status number per key in the push_proxy_info preference file, shared through one lazily
 * created instance. Keys are subject ids, or the package name for an app without one, mapped to
 * Integer values. getSwapSubjectIds returns the keys still at 0, and TokenSwapTask writes 1 for a
 * key once its token arrives.
 */
package push.proxy;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import prefs.PrefsHolder;

public final class PushProxyStore extends PrefsHolder {
    public static volatile PushProxyStore instance;

    public PushProxyStore(Context context) {
        super(context, "push_proxy_info");
    }

    /**
     * Double-checked locking on the class; the volatile field lets other threads see a fully built
     * instance. The first caller's context is kept and later contexts are ignored.
     */
    public static PushProxyStore getInstance(Context context) {
        if (instance == null) {
            synchronized (PushProxyStore.class) {
                if (instance == null) {
                    instance = new PushProxyStore(context);
                }
            }
        }
        return instance;
    }

    /**
     * A missing preferences object or an empty file both give an empty immutable map, so callers
     * can iterate without null checks.
     */
    public final Map<String, ?> getStoredEntries() {
        SharedPreferences preferences = this.preferences;
        Map<String, ?> map;
        if (preferences != null) {
            map = preferences.getAll();
        } else {
            map = new HashMap<>();
        }
        if (map == null || map.isEmpty()) {
            return Collections.emptyMap();
        }
        // The token_3rd key is dropped so it is never treated as a subject id.
        map.remove("token_3rd");
        return map;
    }

    public final ArrayList getSwapSubjectIds() {
        Map<String, ?> subjectIdsWithStatus = getStoredEntries();
        ArrayList<String> subjectIds = new ArrayList<>();
        for (Map.Entry<String, ?> entry : subjectIdsWithStatus.entrySet()) {
            // Every remaining value must be an Integer for this cast to succeed; a key is pending
            // only while its value is exactly 0.
            if (((Integer) entry.getValue()).intValue() == 0) {
                subjectIds.add(entry.getKey());
            }
        }
        return subjectIds;
    }
}
