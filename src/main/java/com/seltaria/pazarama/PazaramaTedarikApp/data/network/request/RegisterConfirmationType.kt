package com.seltaria.pazarama.PazaramaTedarikApp.data.network.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
enum class RegisterConfirmationType(val value: Int) {
    @b_2("1")
    EMAIL(1),

    @b_2("2")
    PHONE(2)
}
