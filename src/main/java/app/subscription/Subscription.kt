/*
 * Subscription payload serialized by Gson under the @SerializedName keys, so deviceId travels as
 * "udid" and partnerDeviceId as "partner_device_id". @JvmOverloads generates Java constructors
 * that omit trailing defaulted arguments.
 */
package app.subscription

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * getDeviceId returns an empty string whenever deviceId is null, so callers never see a null
 * device id through it.
 */
data class Subscription @JvmOverloads constructor(
    @SerializedName("integrationKey")       var integrationKey: String  = "",
    @SerializedName("token")                var token: String?          = null,
    @SerializedName("appVersion")           var appVersion: String?     = "",
    @SerializedName("sdkVersion")           var sdkVersion: String      = "",
    @SerializedName("udid")                 var deviceId: String? = "",
    @SerializedName("advertisingId")        var advertisingId: String?  = "",
    @SerializedName("carrierId")            var carrierId: String       = "",
    @SerializedName("contactKey")           var contactKey: String? = "",
    @SerializedName("permission")           var permission: Boolean? = true,
    @SerializedName("trackingPermission")   var trackingPermission: Boolean = true,
    @SerializedName("tokenType")            var tokenType: String       = "A",
    @SerializedName("webSubscription")      var webSubscription: String? = null,
    @SerializedName("testGroup")            var testGroup: String       = "",
    @SerializedName("country")              var country: String?        = "",
    @SerializedName("language")             var language: String        = "",
    @SerializedName("timezone")             var timezone: String        = "",
    @SerializedName("partner_device_id")    var partnerDeviceId: String? = ""
) : Serializable {

    // 🔥 Always return empty string instead of null
    val getDeviceId: String
        get() = deviceId ?: ""
}
