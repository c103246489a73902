package com.seltaria.pazarama.PazaramaTedarikApp.data.network.response

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
enum class PzAgreementAttributeType {
    /**
     * The SerializedName values do not follow declaration order, so keep each value with its constant when
     * reordering.
     */
    @SerializedName("2")
    CHECK,
    @SerializedName("1")
    INFO,
}
