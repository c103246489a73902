// Stand-in for an HMS push helper that no registry serves: hands an HMS push event to the app's
// own service for it (the intent names the action and the app's package); false when the service
// can't be started.
package pushutil;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hms.support.log.HMSLog;

public final class MessageSender {

    public boolean send(Context context, Intent intent, Bundle bundle) {
        intent.putExtras(bundle);
        try {
            return context.startService(intent) != null;
        } catch (RuntimeException e) {
            HMSLog.e("MessageSender", "start service failed: " + e.getMessage());
            return false;
        }
    }
}
