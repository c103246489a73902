/*
 * Exchanges pending subject ids for push tokens through the proxy server and reports each outcome
 * through TokenResultSender. run takes the keys still at status 0 from PushProxyStore, resolves
 * the host for the app's data region, and builds an apply request from the device id, the
 * SwapAppList entries and segmentation data. It then posts the request and handles each response
 * entry. For each successful entry it stores the token signature in SecureStore, sends the token,
 * and sets that key's status to 1 so later runs skip it. Failures before the response is parsed
 * are sent once with a null token and null subject; per-entry failures carry the subject id.
 */
package push.proxy;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;


import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.support.log.HMSLog;

import common.HttpsClient;
import common.SecureStore;

import push.ErrorCode;

import hms.base.BaseFun;

import platform.ProxyManager;

import pushutil.PackageChecker;

import result.TokenResultSender;

import swap.SwapAppList;


import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TokenSwapTask implements Runnable {
    public final Context context;
    public final String appId;

    public TokenSwapTask(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    @Override
    public final void run() {
        String proxyApplyUrl;
        // This list leaves out token_3rd and any key whose status is not 0.
        ArrayList<String> subjectIds = PushProxyStore.getInstance(this.context).getSwapSubjectIds();
        // With nothing pending, no result of any kind is sent.
        if (subjectIds.isEmpty()) {
            HMSLog.i("TokenSwap", "No subject for swap token, return.");
            return;
        }
        String region = PackageChecker.getDataRegion(context);
        // An empty region sends ERROR_STORAGE_LOCATION_EMPTY and leaves the URL null, so the run
        // ends below.
        if (TextUtils.isEmpty(region)) {
            HMSLog.w("TokenSwap", "app not config data storage region.");
            TokenResultSender.send(context, null, null, ErrorCode.ERROR_STORAGE_LOCATION_EMPTY);
            proxyApplyUrl = null;
        } else {
            String host = BaseFun.queryGrsUrl(context, "com.huawei.hms.push.proxy", "TOKEN", region);
            if (TextUtils.isEmpty(host)) {
                TokenResultSender.send(context, null, null, ErrorCode.ERROR_FETCH_DOMAIN_FAILED);
                proxyApplyUrl = null;
            } else {
                // A host value H becomes H + "/rest/proxy/v1/apply".
                proxyApplyUrl = host + "/rest/proxy/v1/apply";
            }
        }
        if (TextUtils.isEmpty(proxyApplyUrl)) {
            return;
        }
        String json = null;
        try {
            JSONObject Payload = new JSONObject();
            // The device id is sent here, unlike in the cancel request.
            Payload.put("device_id", HmsInstanceId.getInstance(context).getId());
            Payload.put("device_id_type", 6);
            Payload.put("country_code", PackageChecker.getDataRegion(context));
            Payload.put("channel_mode", 2);
            JSONObject proxy = new JSONObject();
            ProxyManager proxyManager = ProxyManager.Holder.INSTANCE;
            proxy.put("name", "fcm");
            JSONObject tokenContext = new JSONObject();
            tokenContext.put("device_info", Payload);
            tokenContext.put("proxy", proxy);
            // The pending subject ids are passed along. An empty result leaves json null and ends
            // in ERROR_BUILD_CONTENT_ERROR.
            JSONArray jsonApps = SwapAppList.build(context, appId, subjectIds);
            if (jsonApps.length() != 0) {
                // proxy is already nested in tokenContext by reference, so the apps added here are
                // serialized with it.
                proxy.put("apps", jsonApps);
                JSONObject body = new JSONObject();
                body.put("token_context", tokenContext);
                body.put("token_segmentation", BaseFun.buildSegmentationJson(context));
                body.put("token_platform", proxyManager.proxy.getTokenPlatform());
                json = body.toString();
            }
        } catch (JSONException e) {
            HMSLog.e("TokenSwap", "Catch JSONException.");
        }
        if (TextUtils.isEmpty(json)) {
            TokenResultSender.send(context, null, null, ErrorCode.ERROR_BUILD_CONTENT_ERROR);
            return;
        }
        HMSLog.i("TokenSwap", "Posting token request to server...");
        String res = HttpsClient.post(this.context, proxyApplyUrl, json);
        if (TextUtils.isEmpty(res)) {
            HMSLog.e("TokenSwap", "Https response is empty.");
            TokenResultSender.send(context, null, null, ErrorCode.ERROR_PUSH_SERVER);
            return;
        }
        try {
            // A missing tokens array sends a single ERROR_PUSH_SERVER with no subject.
            JSONArray tokens = new JSONObject(res).optJSONArray("tokens");
            if (tokens == null) {
                TokenResultSender.send(context, null, null, ErrorCode.ERROR_PUSH_SERVER);
                return;
            }
            for (int index = 0; index < tokens.length(); index++) {
                JSONObject responseToken = tokens.getJSONObject(index);
                // The default of 256 treats an entry without ret as failed.
                int ret = responseToken.optInt("ret", 256);
                String subjectId = responseToken.optString("subject_id");
                // Unlike cancel, a failing entry does not stop the loop. Its status stays 0, so it
                // is requested again on the next run. For example, with subjects a (ret 0) and b
                // (ret 7), a gets its token and status 1, while b is reported with toPushError(7)
                // and stays pending.
                if (ret != 0) {
                    HMSLog.e("TokenSwap", "Https response body's ret code:" + ret + ",subId:" + subjectId + ",error message:" + responseToken.optString("msg"));
                    TokenResultSender.send(context, null, subjectId, BaseFun.toPushError(ret));
                } else {
                    String token = responseToken.optString("token");
                    String sign = responseToken.optString("token_sign");
                    String pkgName = responseToken.optString("pkg_name");
                    HMSLog.i("TokenSwap", "Https response body's subjectId: " + subjectId + ", package name: " + pkgName);
                    // The signature key is "token_sign|" followed by the subject id, which is just
                    // "token_sign|" when the subject is empty.
                    new SecureStore(context).saveString("token_sign|" + subjectId, sign);
                    // The token is delivered before the status is written, so a failure in the
                    // write below still leaves the token sent.
                    TokenResultSender.send(context, token, subjectId, ErrorCode.SUCCESS);
                    // Mark the subject (or the app itself when there is none) as swapped
                    if (TextUtils.isEmpty(subjectId)) {
                        String packageName = context.getPackageName();
                        SharedPreferences preferences = PushProxyStore.getInstance(context).preferences;
                        if (preferences != null) {
                            SharedPreferences.Editor editor = preferences.edit();
                            if (editor != null) {
                                // commit writes synchronously, so the status is saved before the
                                // next entry is handled.
                                editor.putInt(packageName, 1).commit();
                            }
                        }
                    } else {
                        SharedPreferences preferences = PushProxyStore.getInstance(context).preferences;
                        if (preferences != null) {
                            SharedPreferences.Editor editor = preferences.edit();
                            if (editor != null) {
                                editor.putInt(subjectId, 1).commit();
                            }
                        }
                    }
                }
            }
        } catch (JSONException e2) {
            // A parse error partway through sends one generic error. Entries already handled keep
            // their status of 1.
            HMSLog.e("TokenSwap", "Has JSONException.");
            TokenResultSender.send(context, null, null, ErrorCode.ERROR_PUSH_SERVER);
        } catch (Exception e3) {
            // Any other exception is also reported as ERROR_PUSH_SERVER with a null token and
            // subject.
            HMSLog.e("TokenSwap", "Exception occurred.");
            TokenResultSender.send(context, null, null, ErrorCode.ERROR_PUSH_SERVER);
        }
    }
}
