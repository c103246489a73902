/*
 * An enum of confirmation channels. Gson writes each constant as its SerializedName, the same
 * digit as its value.
 */
package com.seltaria.pazarama.PazaramaTedarikApp.data.network.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class RegisterConfirmationType(val value: Int) {
    @SerializedName("1")
    EMAIL(1),

    @SerializedName("2")
    PHONE(2)
}
