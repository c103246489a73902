/*
 * Gets and deletes the Firebase Cloud Messaging token, blocking the calling thread with
 * Tasks.await until Firebase's task finishes. onTokenReady passes a non-empty token to
 * TokenCleaner.handleToken, and deleteThirdToken asks Firebase to drop the current token. Each
 * method logs any exception under the FcmPushProxy tag and rethrows it as an ApiException from its
 * own ErrorCode value, so callers see one failure type per operation.
 */
package push.fcm;

import android.content.Context;
import android.text.TextUtils;

import push.ErrorCode;
import app.push.BaseProxy;
import pushutil.TokenCleaner;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.log.HMSLog;

import java.util.concurrent.ExecutionException;

public final class FcmPushProxy extends BaseProxy {
    private static final String TAG = "FcmPushProxy";

    @Override
    public final String getTokenPlatform() {
        return "FCM";
    }

    @Override
    public final void deleteThirdToken(Context context) throws ApiException {
        try {
            // The sender is the app's gcm_defaultSenderId, which FirebaseApp read from its
            // resources; Firebase not started ends in the generic catch as a delete failure.
            Tasks.await(FirebaseMessaging.getInstance().deleteToken());
        } catch (ExecutionException e) {
            // Reached when the Firebase task itself fails, since Tasks.await wraps the task's
            // exception in an ExecutionException.
            StringBuilder message = new StringBuilder("delete fcm token IOException, msg: ");
            message.append(e.getMessage());
            HMSLog.e(TAG, message.toString());
            throw ErrorCode.ERROR_DELETE_3RD_PARTY_TOKEN_FAILED.toApiException();
        } catch (Exception e) {
            // Catches everything else, including an interrupted wait or IllegalStateException from
            // calling Tasks.await on the main thread.
            StringBuilder message = new StringBuilder("delete fcm token Exception, msg: ");
            message.append(e.getMessage());
            HMSLog.e(TAG, message.toString());
            throw ErrorCode.ERROR_DELETE_3RD_PARTY_TOKEN_FAILED.toApiException();
        }
    }

    @Override
    public final void onTokenReady(Context context) throws ApiException {
        try {
            // Same sender as deleteThirdToken; Firebase not started ends as a get-token
            // failure.
            String token = Tasks.await(FirebaseMessaging.getInstance().getToken());
            // TextUtils.isEmpty is true for both null and "", so either is only logged and the
            // method returns without throwing.
            if (TextUtils.isEmpty(token)) {
                HMSLog.e(TAG, "FCM token is empty");
            } else {
                TokenCleaner.handleToken(context, token);
            }
        } catch (ExecutionException e) {
            StringBuilder message = new StringBuilder("Get fcm token IOException, msg: ");
            message.append(e.getMessage());
            HMSLog.e(TAG, message.toString());
            throw ErrorCode.ERROR_GET_3RD_PARTY_TOKEN_FAILED.toApiException();
        } catch (Exception e) {
            StringBuilder message = new StringBuilder("Get fcm token Exception, msg: ");
            message.append(e.getMessage());
            HMSLog.e(TAG, message.toString());
            throw ErrorCode.ERROR_GET_3RD_PARTY_TOKEN_FAILED.toApiException();
        }
    }
}
