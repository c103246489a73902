/*
 * Request bodies that Gson writes under their SerializedName keys, so deviceId is sent as udid.
 * EventRequest's eventDetails defaults to an empty map; the two click and transaction bodies carry
 * a message id and that message's button or transaction id.
 */
package x7

import com.google.gson.annotations.SerializedName

/** Bodies of the SDK's event and open-tracking posts (w7 EventApi, MobileOpenApi). */
class EventRequest(
    @SerializedName("integrationKey") val integrationKey: String,
    @SerializedName("udid") val deviceId: String?,
    @SerializedName("sessionId") val sessionId: String?,
    @SerializedName("eventName") val eventName: String,
    @SerializedName("eventDetails") val eventDetails: Map<String, Any?> = emptyMap()
)

class TransactionRequest(
    @SerializedName("integrationKey") val integrationKey: String,
    @SerializedName("messageId") val messageId: String,
    @SerializedName("transactionId") val transactionId: String
)

class ButtonClickRequest(
    @SerializedName("integrationKey") val integrationKey: String,
    @SerializedName("messageId") val messageId: String,
    @SerializedName("buttonId") val buttonId: String?
)
