package p8

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.huawei.hms.aaid.HmsInstanceId
import common.AppContextHolder
import logging.DebugLog
import nc.FirebaseTokenSource
import com.huawei.hms.ads.identifier.AdvertisingIdClient as HmsAdvertisingIdClient

/** Gets the FCM token and hands it on; a failed try is made again, up to three tries ([attempt] counts from 0). */
class TokenFetchTask(
    private val source: FirebaseTokenSource,
    private val attempt: Int,
    private val onToken: (String) -> Unit
) : Runnable {
    override fun run() {
        val token = try {
            source.token()
        } catch (e: Exception) {
            DebugLog.error("Firebase token: $e")
            if (attempt < 2) TokenFetchTask(source, attempt + 1, onToken).run()
            return
        }
        onToken(token)
    }
}

/** Google's advertising id from Google Play services; null when they can't give one. */
class GmsAdIdTask(private val onId: (String?) -> Unit) : Thread() {
    override fun run() = onId(advertisingId { AdvertisingIdClient.getAdvertisingIdInfo(AppContextHolder.context).id })
}

/** Huawei's advertising id (OAID); null when HMS can't give one. */
class HmsAdIdTask(private val onId: (String?) -> Unit) : Thread() {
    override fun run() = onId(advertisingId { HmsAdvertisingIdClient.getAdvertisingIdInfo(AppContextHolder.context).id })
}

/** The HMS push token. */
class HmsTokenTask(private val onToken: (String) -> Unit) : Thread() {
    override fun run() = onToken(HmsInstanceId.getInstance(AppContextHolder.context).getToken())
}

private fun advertisingId(read: () -> String?): String? =
    try {
        read()
    } catch (e: Exception) {
        DebugLog.error("Advertising id: $e")
        null
    }
