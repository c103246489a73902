// Stand-in for HMS push's swap request builder (no registry serves HMS): one entry for each
// pending subject, carrying the FCM token to swap ("token_3rd", "" when there is none).
package swap;

import android.content.Context;

import applist.CancelAppList;

import org.json.JSONArray;
import org.json.JSONException;

import push.proxy.PushProxyStore;

import java.util.List;

public final class SwapAppList {

    public static JSONArray build(Context context, String appId, List<String> subjectIds) throws JSONException {
        String token = PushProxyStore.getInstance(context).preferences.getString("token_3rd", "");
        JSONArray apps = new JSONArray();
        for (String subjectId : subjectIds) {
            apps.put(CancelAppList.app(context, appId, subjectId).put("token_3rd", token));
        }
        return apps;
    }
}
