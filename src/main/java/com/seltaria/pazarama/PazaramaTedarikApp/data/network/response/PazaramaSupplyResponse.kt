/*
 * Generic envelope Gson fills from an API reply: a success flag, message texts and an optional
 * payload of type T.
 */
package com.seltaria.pazarama.PazaramaTedarikApp.data.network.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PazaramaSupplyResponse<T>(
    val success: Boolean,
    val messageCode: String?,
    val message: String?,
    val userMessage: String?,
    @SerializedName("data")
    val data: T? = null,
)
