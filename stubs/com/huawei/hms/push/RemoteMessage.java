// Stand-in for HMS Push's RemoteMessage (no registry serves HMS): a data message as the
// MESSAGING_EVENT intent carries it; its body (message_body, UTF-8) is a JSON object, read as the
// data map (values that are not strings are kept as their JSON text).
package com.huawei.hms.push;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RemoteMessage {

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    /** The data map; empty when the body is missing or not a JSON object. */
    public Map<String, String> getDataOfMap() {
        Map<String, String> map = new HashMap<>();
        byte[] body = bundle.getByteArray("message_body");
        if (body == null) return map;
        try {
            JSONObject json = new JSONObject(new String(body, StandardCharsets.UTF_8));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.get(key).toString());
            }
        } catch (JSONException e) {
            map.clear();
        }
        return map;
    }
}
