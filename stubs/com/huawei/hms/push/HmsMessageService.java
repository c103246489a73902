// Stand-in for HMS Push's message service (no registry serves HMS): the service HMS push starts with
// its MESSAGING_EVENT intents. A data message (message_type received_message) goes to
// onMessageReceived, a new token (message_type new_token, device_token) to onNewToken.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "com.huawei.push.action.MESSAGING_EVENT".equals(intent.getAction())) {
            String type = intent.getStringExtra("message_type");
            if ("received_message".equals(type)) {
                onMessageReceived(new RemoteMessage(intent.getExtras()));
            } else if ("new_token".equals(type)) {
                onNewToken(intent.getStringExtra("device_token"));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
