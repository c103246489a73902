package ig;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

/** The SDK's context holder (a, guarded by b), and the event parameters as JSON. */
public final class t_2 {

    private static final t_2 instance = new t_2();

    public final Object b = new Object();
    public Context a;

    public static t_2 a() {
        return instance;
    }

    public static JSONObject b(Map<?, ?> parameters) {
        return parameters == null ? new JSONObject() : new JSONObject(parameters);
    }
}
