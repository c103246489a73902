package app.subscription

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

data class Subscription @JvmOverloads constructor(
    @b_2("integrationKey")       var integrationKey: String  = "",
    @b_2("token")                var token: String?          = null,
    @b_2("appVersion")           var appVersion: String?     = "",
    @b_2("sdkVersion")           var sdkVersion: String      = "",
    @b_2("udid")                 var deviceId: String? = "",
    @b_2("advertisingId")        var advertisingId: String?  = "",
    @b_2("carrierId")            var carrierId: String       = "",
    @b_2("contactKey")           var contactKey: String? = "",
    @b_2("permission")           var permission: Boolean? = true,
    @b_2("trackingPermission")   var trackingPermission: Boolean = true,
    @b_2("tokenType")            var tokenType: String       = "A",
    @b_2("webSubscription")      var webSubscription: String? = null,
    @b_2("testGroup")            var testGroup: String       = "",
    @b_2("country")              var country: String?        = "",
    @b_2("language")             var language: String        = "",
    @b_2("timezone")             var timezone: String        = "",
    @b_2("partner_device_id")    var partnerDeviceId: String? = ""
) : Serializable {

    // 🔥 Always return empty string instead of null
    val getDeviceId: String
        get() = deviceId ?: ""
}
