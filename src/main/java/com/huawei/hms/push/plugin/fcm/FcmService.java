/*
 * Receives FCM callbacks and forwards them into the app as push events. Deleted-message notices
 * and data messages go out through MessageSender as MESSAGING_EVENT intents carrying a Bundle.
 * Notification messages go out as NOTIFY_MSG intents with the payload and token as UTF-8 bytes.
 * onMessageReceived reads five string fields from the data map and drops the message if any is
 * empty. It then picks the notification or data path from the message type, the app's process
 * importance and the fgShow flag. New tokens are handed to TokenCleaner.
 */
package com.huawei.hms.push.plugin.fcm;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;


import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.huawei.hms.support.log.HMSLog;
import com.huawei.hms.utils.ResourceLoaderUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import pushutil.TokenCleaner;

import java.nio.charset.StandardCharsets;
import pushutil.MessageSender;
import androidx.core.app.NotificationManagerCompat;

public class FcmService extends FirebaseMessagingService {
    @Override
    public final void onDeletedMessages() {
        HMSLog.i("PluginUtil", "onDeletedMessages");
        // The intent is limited to this package, and the bundle tags the event as a server-side
        // deletion that came through the fcm proxy.
        Intent intent = new Intent("com.huawei.push.action.MESSAGING_EVENT");
        intent.setPackage(getPackageName());
        Bundle bundle = new Bundle();
        bundle.putString("message_proxy_type", "fcm");
        bundle.putString("message_type", "server_deleted_message");
        // The send result only decides which log line is written; nothing is retried.
        boolean result = new MessageSender().send(this, intent, bundle);
        String tag = "FcmService";
        if (result) {
            HMSLog.i(tag, "onDeletedMessages callback succeed");
        } else {
            HMSLog.e(tag, "onDeletedMessages callback failed");
        }
    }

    @Override
    public final void onMessageReceived(RemoteMessage message) {
        HMSLog.i("FcmService", "FCM onMessageReceived");
        Map<String, String> data = message.getData();
        // A message with no data payload has an empty map and is dropped here.
        if (data.size() == 0) {
            HMSLog.e("FcmService", "FCM onMessageReceived:EMPTY data, Maybe an old version message");
            return;
        }
        String msg = data.get("msg");
        String msgId = data.get("msgId");
        String token = data.get("token");
        String msgType = data.get("msgType");
        String fgShow = data.get("fgShow");
        // The four routing fields and msg are required.
        if (TextUtils.isEmpty(msgType) || TextUtils.isEmpty(msgId) || TextUtils.isEmpty(token) || TextUtils.isEmpty(fgShow) || TextUtils.isEmpty(msg)) {
            HMSLog.e("FcmService", "FCM onMessageReceived:EMPTY PARAM, Maybe an old version message");
        } else {
            Context context = getApplicationContext();
            // Fixed positions used below: 0 msgId, 1 msgType, 2 fgShow, 3 token, 4 msg.
            String[] params = new String[]{msgId, msgType, fgShow, token, msg};
            HMSLog.i("PluginUtil", "onMessage");
            if (context != null) {
                // Sets the shared resource loader context only once, keeping any context that was
                // set earlier.
                if (ResourceLoaderUtil.getmContext() == null) {
                    ResourceLoaderUtil.setmContext(context.getApplicationContext());
                }
                // Type "0" is shown as a notification when the app is in the background or fgShow is "1"
                boolean isNotifyMsg = false;
                if (TextUtils.equals(params[1], "0")) {
                    // Only this app's own process entry is checked; the loop stops at the first
                    // name match.
                    List<ActivityManager.RunningAppProcessInfo> processInfoList = ((ActivityManager) context.getSystemService("activity")).getRunningAppProcesses();
                    if (processInfoList != null) {
                        Iterator<ActivityManager.RunningAppProcessInfo> it = processInfoList.iterator();
                        while (it.hasNext()) {
                            ActivityManager.RunningAppProcessInfo processInfo = it.next();
                            if (processInfo.processName.equals(context.getPackageName())) {
                                // Any importance other than foreground or visible, for example a
                                // cached or service process, counts as background.
                                if (!(processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE)) {
                                    isNotifyMsg = true;
                                }
                                break;
                            }
                        }
                    } else {
                        HMSLog.w("PluginUtil", "get running app processes null!");
                    }
                    // Example: msgType 0 with the app in the foreground and fgShow 0 falls through
                    // to the data path; any msgType other than 0 always does.
                    if (isNotifyMsg || TextUtils.equals(params[2], "1")) {
                        isNotifyMsg = true;
                    }
                }
                if (isNotifyMsg) {
                    String selfShowToken = params[3];
                    String selfShowInfo = params[4];
                    HMSLog.i("PluginUtil", "onNotification");
                    // With notifications disabled for the app, the message is logged and dropped,
                    // not sent as data.
                    if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(context.getPackageName());
                        sb.append(" disable display notification.");
                        HMSLog.i("PluginUtil", sb.toString());
                    } else {
                        Intent selfShowIntent = new Intent();
                        selfShowIntent.setAction("com.huawei.push.msg.NOTIFY_MSG");
                        // The msg field becomes the display payload and the token is sent
                        // alongside it, both as UTF-8 bytes.
                        selfShowIntent.putExtra("selfshow_info", selfShowInfo.getBytes(StandardCharsets.UTF_8));
                        selfShowIntent.putExtra("selfshow_token", selfShowToken.getBytes(StandardCharsets.UTF_8));
                        selfShowIntent.setPackage(context.getPackageName());
                        // An empty bundle is passed, so all content rides on the intent extras;
                        // the send result is ignored.
                        new MessageSender().send(context, selfShowIntent, new Bundle());
                        HMSLog.i("PluginUtil", "invokeSelfShow done");
                    }
                } else {
                    String dataMsgId = params[0];
                    String msgBody = params[4];
                    HMSLog.i("PluginUtil", "onDataMessage");
                    if (TextUtils.isEmpty(msgBody)) {
                        HMSLog.i("PluginUtil", "Empty message received");
                    } else {
                        // Data messages reuse the same action as deletion events and are told
                        // apart by message_type.
                        Intent internalService = new Intent("com.huawei.push.action.MESSAGING_EVENT");
                        internalService.setPackage(context.getPackageName());
                        Bundle bundle = new Bundle();
                        bundle.putString("message_id", dataMsgId);
                        // The receiver must decode the body with the same charset, UTF-8.
                        bundle.putByteArray("message_body", msgBody.getBytes(StandardCharsets.UTF_8));
                        bundle.putString("message_type", "received_message");
                        new MessageSender().send(context, internalService, bundle);
                    }
                }
            }
        }
    }

    @Override
    public final void onNewToken(String token) {
        HMSLog.i("FcmService", "refresh FCM token");
        // The new token is passed on unchanged, together with this service as the context.
        TokenCleaner.handleToken(this, token);
    }
}
