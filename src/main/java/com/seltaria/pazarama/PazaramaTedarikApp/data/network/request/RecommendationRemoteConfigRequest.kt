package com.seltaria.pazarama.PazaramaTedarikApp.data.network.request

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2
import kotlinx.parcelize.Parcelize

/**
 * Every field defaults to null, so this can be built with no arguments.
 */
@Parcelize
@Keep
data class RecommendationRemoteConfigRequest(
    @b_2("ServiceUrl")
    val serviceUrl: String? = null,
    @b_2("Method")
    val method: String? = null,
    @b_2("Parameters")
    val parameters: Parameters? = null
) : Parcelable
