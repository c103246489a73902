/*
 * Pairs the id read from smsg_id with its parsed InAppMessage, and the message can be replaced
 * later.
 */
package app.inappmessage

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class MessageEnvelope(
    @SerializedName(value = "smsg_id") val smsgId: String,
    @SerializedName(value = "message_json") var messageJson: InAppMessage) : Serializable
