/*
 * Gson-serializable record of a visit count for a dateTime, defaulting to one.
 */
package app.stats

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VisitCountItem(
    @SerializedName("dateTime") val dateTime: Long,
    @SerializedName("visitCount") var visitCount: Int = 1
) : Serializable
