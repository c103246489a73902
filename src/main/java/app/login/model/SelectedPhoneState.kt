package app.login.model

import com.seltaria.pazarama.PazaramaTedarikApp.data.remote.SelectedPhoneDto

/** The answer to sending a code to the chosen phone (otpId, otpExpire), or its error. */
data class SelectedPhoneState(
    val data: SelectedPhoneDto? = null,
    val error: String? = null
)
