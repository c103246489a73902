/*
 * Asks the push proxy server to cancel this app's tokens and settles the given
 * TaskCompletionSource with the outcome. run checks that PushProxyStore holds any entry, resolves
 * the server host for the app's data region, builds a JSON cancel request from device info, the
 * CancelAppList apps and segmentation data, posts it over HTTPS, and checks the result entry for
 * each subject. Each path that returns normally calls setException or setResult exactly once. The
 * stored entries are not changed here.
 */
package push.proxy;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;


import applist.CancelAppList;

import com.huawei.hms.support.log.HMSLog;

import common.HttpsClient;

import push.ErrorCode;

import hms.base.BaseFun;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import platform.ProxyManager;

import pushutil.PackageChecker;

import app.tasks.api.TaskCompletionSource;


import java.util.HashMap;
import java.util.Map;

public final class TokenCancelTask implements Runnable {
    public final Context context;
    public final TaskCompletionSource taskCompletionSource;
    public final String appId;

    public TokenCancelTask(Context context, TaskCompletionSource taskCompletionSource, String appId) {
        this.context = context;
        this.taskCompletionSource = taskCompletionSource;
        this.appId = appId;
    }

    @Override
    public final void run() {
        String proxyCancelUrl;
        // Reads the whole file directly rather than through getStoredEntries, so any key counts,
        // including token_3rd and keys at any status.
        SharedPreferences preferences = PushProxyStore.getInstance(this.context).preferences;
        Map<String, ?> subjectTokenWithStatus;
        if (preferences != null) {
            subjectTokenWithStatus = preferences.getAll();
        } else {
            subjectTokenWithStatus = new HashMap<>();
        }
        // With nothing stored, the request is never built and the caller gets ERROR_NO_TOKEN.
        if (subjectTokenWithStatus == null || subjectTokenWithStatus.isEmpty()) {
            HMSLog.i("TokenCancel", "No token to delete, return.");
            this.taskCompletionSource.setException(ErrorCode.ERROR_NO_TOKEN.toException());
            return;
        }
        // The region decides which host is queried. An empty region fails the task with
        // ERROR_STORAGE_LOCATION_EMPTY and leaves the URL null.
        String region = PackageChecker.getDataRegion(context);
        if (TextUtils.isEmpty(region)) {
            HMSLog.w("TokenCancel", "app not config data storage region.");
            taskCompletionSource.setException(ErrorCode.ERROR_STORAGE_LOCATION_EMPTY.toException());
            proxyCancelUrl = null;
        } else {
            String host = BaseFun.queryGrsUrl(context, "com.huawei.hms.push.proxy", "TOKEN", region);
            if (TextUtils.isEmpty(host)) {
                taskCompletionSource.setException(ErrorCode.ERROR_FETCH_DOMAIN_FAILED.toException());
                proxyCancelUrl = null;
            } else {
                // A host value H becomes H + "/rest/proxy/v1/cancel".
                proxyCancelUrl = host + "/rest/proxy/v1/cancel";
            }
        }
        // The error has already been set in the branch above, so this only stops the run.
        if (TextUtils.isEmpty(proxyCancelUrl)) {
            return;
        }
        String json = null;
        try {
            JSONObject Payload = new JSONObject();
            // Unlike the swap request, no device_id is included in device_info.
            Payload.put("device_id_type", 6);
            Payload.put("country_code", PackageChecker.getDataRegion(context));
            Payload.put("channel_mode", 2);
            JSONObject proxy = new JSONObject();
            // Only used below for token_platform.
            ProxyManager proxyManager = ProxyManager.Holder.INSTANCE;
            proxy.put("name", "fcm");
            JSONObject cancelContext = new JSONObject();
            cancelContext.put("device_info", Payload);
            cancelContext.put("proxy", proxy);
            // An empty app array leaves json null, which is reported as ERROR_BUILD_CONTENT_ERROR.
            JSONArray jsonApps = CancelAppList.build(context, appId);
            if (jsonApps.length() != 0) {
                // proxy is already nested in cancelContext by reference, so adding apps here still
                // appears in the serialized body.
                proxy.put("apps", jsonApps);
                JSONObject body = new JSONObject();
                body.put("cancel_context", cancelContext);
                body.put("token_segmentation", BaseFun.buildSegmentationJson(context));
                body.put("token_platform", proxyManager.proxy.getTokenPlatform());
                json = body.toString();
            }
        } catch (JSONException e) {
            // A JSONException also leaves json null and falls through to the build error below.
            HMSLog.e("TokenCancel", "Catch JSONException.");
        }
        if (TextUtils.isEmpty(json)) {
            this.taskCompletionSource.setException(ErrorCode.ERROR_BUILD_CONTENT_ERROR.toException());
            return;
        }
        HMSLog.i("TokenCancel", "Posting cancel request to server...");
        // A null or empty response is treated as a server error.
        String res = HttpsClient.post(this.context, proxyCancelUrl, json);
        TaskCompletionSource cancelTask = this.taskCompletionSource;
        if (TextUtils.isEmpty(res)) {
            HMSLog.e("TokenCancel", "Https response is empty.");
            cancelTask.setException(ErrorCode.ERROR_PUSH_SERVER.toException());
            return;
        }
        try {
            // A response without a tokens array is treated as a server error.
            JSONArray tokens = new JSONObject(res).optJSONArray("tokens");
            if (tokens == null) {
                cancelTask.setException(ErrorCode.ERROR_PUSH_SERVER.toException());
                return;
            }
            for (int index = 0; index < tokens.length(); index++) {
                JSONObject responseToken = tokens.getJSONObject(index);
                // The default of 256 makes an entry with no ret field count as a failure.
                int ret = responseToken.optInt("ret", 256);
                String subjectId = responseToken.optString("subject_id");
                // The first failing entry rejects the whole task and stops the loop. For example,
                // with entries ret 0 then ret 7, the first is only logged and the task fails with
                // toPushError(7).
                if (ret != 0) {
                    HMSLog.e("TokenCancel", "Https response body's ret code: " + ret + ", error message: " + responseToken.optString("msg") + ", subject:" + subjectId);
                    cancelTask.setException(BaseFun.toPushError(ret).toException());
                    return;
                }
                String pkgName = responseToken.optString("pkg_name");
                HMSLog.i("TokenCancel", "Https response body's package name: " + pkgName + ", subject:" + subjectId);
            }
            // Reached when every entry has ret 0, or when the tokens array is empty.
            cancelTask.setResult(null);
        } catch (JSONException e2) {
            HMSLog.e("TokenCancel", "Has JSONException.");
            cancelTask.setException(ErrorCode.ERROR_PUSH_SERVER.toException());
        } catch (Exception e3) {
            HMSLog.e("TokenCancel", "Exception occur.");
            cancelTask.setException(ErrorCode.ERROR_PUSH_SERVER.toException());
        }
    }
}
