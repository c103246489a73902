/*
 * Lists the user roles. Gson maps each JSON string to a constant, and "Member" also reads as
 * PAZARAMA.
 */
package com.seltaria.pazarama.PazaramaTedarikApp.domain.model.login

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
enum class PzUserRole {
    @SerializedName("Guest") GUEST,
    @SerializedName("PazaramaGuest") PAZARAMA_GUEST,
    @SerializedName("Pazarama", alternate = ["Member"]) PAZARAMA,
    @SerializedName("IsbankGuest") ISBANK_GUEST,
    @SerializedName("Isbank") ISBANK
}
