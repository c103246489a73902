package push.fcm;

import android.content.Context;
import android.text.TextUtils;

import errors.ErrorCode;
import app.push.BaseProxy;
import text.MessageBuilder;
import token.TokenCleaner;

import com.google.firebase.iid.FirebaseInstanceId;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.log.HMSLog;

import java.io.IOException;

public final class FcmPushProxy extends BaseProxy {
    private static final String TAG = "FcmPushProxy";

    @Override
    public final void deleteThirdToken(Context context) throws ApiException {
        try {
            // Sender ID is looked up by resource name; if the app lacks gcm_defaultSenderId,
            // getString throws and the generic catch reports a delete failure.
            FirebaseInstanceId.getInstance().deleteToken(context.getString(context.getResources().getIdentifier("gcm_defaultSenderId", "string", context.getPackageName())), "FCM");
        } catch (IOException e) {
            StringBuilder message = MessageBuilder.create("delete fcm token IOException, msg: ");
            message.append(e.getMessage());
            HMSLog.e(TAG, message.toString());
            // Both catches raise the same error code; the split only changes the logged prefix.
            throw ErrorCode.ERROR_DELETE_3RD_PARTY_TOKEN_FAILED.toApiException();
        } catch (Exception e) {
            StringBuilder message = MessageBuilder.create("delete fcm token Exception, msg: ");
            message.append(e.getMessage());
            HMSLog.e(TAG, message.toString());
            throw ErrorCode.ERROR_DELETE_3RD_PARTY_TOKEN_FAILED.toApiException();
        }
    }

    @Override
    public final void onTokenReady(Context context) throws ApiException {
        try {
            // Same sender ID lookup as deleteThirdToken; a missing resource ends as a get-token
            // failure.
            String token = FirebaseInstanceId.getInstance().getToken(context.getString(context.getResources().getIdentifier("gcm_defaultSenderId", "string", context.getPackageName())), "FCM");
            // A null or empty token is only logged: no exception is thrown and handleToken is
            // skipped.
            if (TextUtils.isEmpty(token)) {
                HMSLog.e(TAG, "FCM token is empty");
            } else {
                TokenCleaner.handleToken(context, token);
            }
        } catch (IOException e) {
            StringBuilder message = MessageBuilder.create("Get fcm token IOException, msg: ");
            message.append(e.getMessage());
            HMSLog.e(TAG, message.toString());
            throw ErrorCode.ERROR_GET_3RD_PARTY_TOKEN_FAILED.toApiException();
        } catch (Exception e) {
            StringBuilder message = MessageBuilder.create("Get fcm token Exception, msg: ");
            message.append(e.getMessage());
            HMSLog.e(TAG, message.toString());
            throw ErrorCode.ERROR_GET_3RD_PARTY_TOKEN_FAILED.toApiException();
        }
    }
}
