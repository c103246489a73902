/*
 * Serializable timing settings, both nullable: an initial delay and a minute interval between
 * repeat displays.
 */
package app.inappmessage

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DisplayTiming(
    @SerializedName(value = "delay") val delay: Int?,
    @SerializedName(value = "showEveryXMinutes") val showEveryXMinutes: Int?
) : Serializable {
}
