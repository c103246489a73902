/*
 * Splits analytics events into slices of up to 500, drops entries judged expired, and sends each
 * non-empty slice as one PacketSender packet. Each batch gets its own dash-free random UUID. The
 * four untyped constructor slots also carry callbacks that UseCase reads back, and appId is cast
 * to String? for the packet.
 */
package app.usecase

import android.text.TextUtils
import hms.base.BaseFun
import hms.base.AnalyticsEvent
import hms.base.PacketSender
import hms.base.ServiceItem
import java.util.ArrayList
import java.util.UUID

class BatchReporter(
    var startCallback: Any?,
    var completeCallback: java.io.Serializable?,
    var errorCallback: Any?,
    var appId: Any?,
) {

    fun reportBatches(non: String, serviceName: String, data: List<AnalyticsEvent>) {
        if (data.isEmpty()) {
            return
        }
        // Example: 1200 events give 1200/500 + 1 = 3 slices, covering indices 0–499, 500–999 and
        // 1000–1199.
        val batchCount = data.size / 500 + 1
        for (i in 0 until batchCount) {
            val min = 500 * i
            val slice = data.slice(min until (min + 500).coerceAtMost(data.size))
            val uuid: String = UUID.randomUUID().toString().replace("-", "")
            val current: Long = System.currentTimeMillis()
            val export: ServiceItem? = BaseFun.findServiceItem(serviceName, non)
            // Age limit in milliseconds: 86,400,000 times export.l, or times 7 when no service
            // item is found.
            val l: Long = 86400000L * (export?.l ?: 7)
            val b: ArrayList<AnalyticsEvent> = arrayListOf<AnalyticsEvent>()
            for (reportItem in slice) {
                var expired = true
                val d: String = reportItem.d ?: ""
                // A blank or unparsable d leaves expired true, so that event is dropped.
                if (!TextUtils.isEmpty(d)) {
                    expired = try {
                        current - d.toLong() > l
                    } catch (numberFormatException: NumberFormatException) {
                        dg.a_2.z("hmsSdk", "isTimeExpired(): Data type conversion error : number format !")
                        true
                    }
                }
                if (!expired) {
                    b.add(reportItem)
                }
            }
            if (b.size > 0) {
                PacketSender(serviceName, non, appId as String?, uuid, b).send()
            } else {
                dg.a_2.v("hmsSdk", "No data to report handler")
            }
        }
    }
}
