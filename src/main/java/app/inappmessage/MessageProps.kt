/*
 * Serializable presentation settings for an in-app message: a position string, an HTML body, and
 * optional width, corner radius, four margins and outside-touch dismissal. Null optional fields
 * mean the JSON left them out.
 */
package app.inappmessage

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class MessageProps(
    @SerializedName(value = "position") val position: String,
    @SerializedName(value = "html") val html: String,
    @SerializedName(value = "maxWidth") val maxWidth: Int?,
    @SerializedName(value = "radius") val radius: Int?,
    @SerializedName(value = "marginTop") val marginTop: Int?,
    @SerializedName(value = "marginBottom") val marginBottom: Int?,
    @SerializedName(value = "marginLeft") val marginLeft: Int?,
    @SerializedName(value = "marginRight") val marginRight: Int?,
    @SerializedName(value = "dismissOnTouchOutside") val dismissOnTouchOutside: Boolean?
) : Serializable {
    /**
     * Not a constructor parameter, so an instance built directly always holds true here.
     */
    @SerializedName(value = "shouldAnimate")
    val shouldAnimate = true

    /**
     * Likewise fixed outside the constructor, so a direct construction always holds an empty
     * string.
     */
    @SerializedName(value = "backgroundColor")
    val backgroundColor = ""
}
