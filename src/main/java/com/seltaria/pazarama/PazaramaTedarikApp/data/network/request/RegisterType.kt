/*
 * Login types for registration; Gson writes each constant as its numeric string.
 */
package com.seltaria.pazarama.PazaramaTedarikApp.data.network.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class RegisterType(val value: Int) {
    @SerializedName("0")
    PAZARAMA(0);

    companion object
}
