package app.stats

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

/**
 * visitCount defaults to 1, so a newly built item already counts one visit; var lets it grow in
 * place.
 */
data class VisitCountItem(
    @b_2("dateTime") val dateTime: Long,
    @b_2("visitCount") var visitCount: Int = 1
) : Serializable
