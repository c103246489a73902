// Stand-in for HMS push's cancel request builder (no registry serves HMS): one entry for each
// subject (or the app's own package) whose token was swapped.
package applist;

import android.content.Context;

import configapi.ConfigProvider;
import configimpl.ConfigReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import push.proxy.PushProxyStore;

import java.util.Map;

public final class CancelAppList {

    public static JSONArray build(Context context, String appId) throws JSONException {
        JSONArray apps = new JSONArray();
        for (Map.Entry<String, ?> entry : PushProxyStore.getInstance(context).getStoredEntries().entrySet()) {
            if (Integer.valueOf(1).equals(entry.getValue())) {
                apps.put(app(context, appId, entry.getKey()));
            }
        }
        return apps;
    }

    /** An app entry: the app id (the app's own when null), its package and the subject, if any. */
    public static JSONObject app(Context context, String appId, String subjectId) throws JSONException {
        JSONObject app = new JSONObject();
        app.put("app_id", appId != null ? appId : ((ConfigReader) ConfigProvider.fromContext(context)).getString("client/app_id"));
        app.put("pkg_name", context.getPackageName());
        if (!subjectId.equals(context.getPackageName())) {
            app.put("subject_id", subjectId);
        }
        return app;
    }
}
