/*
 * Serializable in-app message read by Gson, which combines content, display condition and timing
 * with priority, an identifier and per-message display bookkeeping. nextDisplayTime and showCount
 * are mutable and change between displays, while the rest stays fixed once built.
 */
package app.inappmessage

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class InAppMessage(
        @SerializedName(value = "content") val content: MessageWrapper,
        @SerializedName(value = "displayCondition") val displayCondition: DisplayCondition,
        @SerializedName(value = "displayTiming") val displayTiming: DisplayTiming
) : Serializable {
    @SerializedName(value = "expireDate")
    val expireDate = "2030-10-11T12:00:00.000Z"

    @SerializedName(value = "priority")
    val priority = 1

    @SerializedName(value = "publicId")
    val publicId: String? = null

    /**
     * Epoch milliseconds. For example, with showEveryXMinutes = 5 and this value one minute in the
     * future, isDisplayNow is false.
     */
    @SerializedName(value = "nextDisplayTime")
    var nextDisplayTime: Long = 0

    @SerializedName(value = "showCount")
    var showCount: Long = 0

    // Displayable unless a repeat interval is set and the next display time is still ahead
    val isDisplayNow: Boolean
        get() = !(displayTiming.showEveryXMinutes != null && displayTiming.showEveryXMinutes != 0 && nextDisplayTime > System.currentTimeMillis())

    /**
     * True only for a non-null, non-empty id.
     */
    fun hasPublicId(): Boolean {
        return !(publicId == null || publicId.isEmpty())
    }
}
