package com.seltaria.pazarama.PazaramaTedarikApp.data.network.response

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as b_2

@Keep
enum class PzAgreementAttributeType {
    /**
     * The b_2 values do not follow declaration order, so keep each value with its constant when
     * reordering.
     */
    @b_2("2")
    CHECK,
    @b_2("1")
    INFO,
}
