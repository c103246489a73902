/*
 * Holds an OTP id and expiry alongside the chosen phone's number, id and text, all nullable with
 * null defaults.
 */
package com.seltaria.pazarama.PazaramaTedarikApp.data.remote

import androidx.annotation.Keep

@Keep
data class SelectedPhoneDto(
    val otpId: String? = null,
    val selectedPhoneNumber: String? = null,
    val selectedPhoneId: String? = null,
    val phoneText: String? = null,
    val otpExpire: Int? = null
)
