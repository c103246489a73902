package s7

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The SDK's settings for one integration key, as the server gives them. */
class SdkParameters(
    @SerializedName("integrationKey") val integrationKey: String? = null,
    @SerializedName("openInApp") val openInApp: Boolean? = null
) : Serializable {
    /** When these were fetched (epoch ms). */
    @SerializedName("timestamp")
    var timestamp: Long = 0
}
