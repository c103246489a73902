package hms.base;

import android.text.TextUtils;

import java.util.Map;

/** The SDK's parameter checks. */
public final class ParamChecks {

    /** Whether a text parameter is set and at most maxLength long. */
    public static boolean checkString(int maxLength, String name, String value) {
        if (TextUtils.isEmpty(value) || value.length() > maxLength) {
            dg.a_2.z("hmsSdk", "checkString() Parameter verification failure! Parameter:" + name);
            return false;
        }
        return true;
    }

    /** Whether every key of an event's parameters is a valid text. */
    public static boolean checkMapKeys(Map<?, ?> map) {
        if (map == null) {
            return true;
        }
        for (Object key : map.keySet()) {
            if (!(key instanceof String) || !checkString(256, "key", (String) key)) {
                return false;
            }
        }
        return true;
    }
}
