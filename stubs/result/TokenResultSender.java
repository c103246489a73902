// Stand-in for HMS push's token result delivery (no registry serves HMS): tells the app's HMS push
// service the proxy token of a subject ("device_token"), or the error that the swap ended with
// ("error", the ErrorCode's name), as a new-token event.
package result;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import push.ErrorCode;

import pushutil.MessageSender;

public final class TokenResultSender {

    public static void send(Context context, String token, String subjectId, ErrorCode errorCode) {
        Intent intent = new Intent("com.huawei.push.action.MESSAGING_EVENT");
        intent.setPackage(context.getPackageName());
        Bundle bundle = new Bundle();
        bundle.putString("message_proxy_type", "fcm");
        bundle.putString("message_type", "new_token");
        bundle.putString("subjectId", subjectId);
        if (errorCode == ErrorCode.SUCCESS) {
            bundle.putString("device_token", token);
        } else {
            bundle.putString("error", errorCode.name());
        }
        new MessageSender().send(context, intent, bundle);
    }
}
