/*
 * Receives HMS push callbacks and forwards them to PushHandler. Messages are forwarded only when
 * their parsed messageSource is TELNENIX, and tokens are always forwarded. Before either hand-off
 * it stores the application context in Storage through a weak reference, so the handler runs with
 * a context set.
 */
package com.telnenix.sdk.push

import com.huawei.hms.push.RemoteMessage
import handler.PushHandler
import com.huawei.hms.push.HmsMessageService
import message.CarouselContent
import storage.Storage
import java.lang.ref.WeakReference

open class HmsMessagingService : HmsMessageService() {

    /**
     * Declared final, so subclasses of this open service cannot skip the source check before
     * messages reach PushHandler.
     */
    final override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val messageDataMap = remoteMessage.dataOfMap
        var isTelnenixMessage = false

        // A payload that fails to parse counts as not from TELNENIX and is ignored, so it cannot
        // crash the service.
        try {
            isTelnenixMessage = "TELNENIX" == CarouselContent.fromMap(messageDataMap).messageSource
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }

        if (isTelnenixMessage) {
            Storage._context = WeakReference(applicationContext)

            PushHandler.handleMessage(remoteMessage.dataOfMap)
        }
    }

    final override fun onNewToken(token: String) {
        Storage._context = WeakReference(applicationContext)

        PushHandler.handleToken(token)
    }
}
