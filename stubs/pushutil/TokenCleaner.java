// Stand-in for HMS push's third-party token handling (no registry serves HMS): keeps a new FCM
// token and swaps it for proxy tokens, and cancels the proxy tokens on the push proxy server.
package pushutil;

import android.content.Context;
import android.content.SharedPreferences;

import app.tasks.api.TaskCompletionSource;

import com.huawei.hms.common.ApiException;

import push.proxy.PushProxyStore;
import push.proxy.SafeRunnable;
import push.proxy.TokenCancelTask;
import push.proxy.TokenSwapTask;

public final class TokenCleaner {

    /** A changed token makes every stored subject pending again, then the pending ones are swapped. */
    public static void handleToken(Context context, String token) {
        SharedPreferences preferences = PushProxyStore.getInstance(context).preferences;
        if (!token.equals(preferences.getString("token_3rd", null))) {
            SharedPreferences.Editor editor = preferences.edit().putString("token_3rd", token);
            for (String subjectId : PushProxyStore.getInstance(context).getStoredEntries().keySet()) {
                editor.putInt(subjectId, 0);
            }
            editor.commit();
        }
        new SafeRunnable(new TokenSwapTask(context, null)).run();
    }

    /** Throws the error that the cancel request ended with. */
    public static void clearTokens(Context context, String appId) throws ApiException {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        new TokenCancelTask(context, source, appId).run();
        if (source.task.exception != null) {
            throw (ApiException) source.task.exception;
        }
    }
}
