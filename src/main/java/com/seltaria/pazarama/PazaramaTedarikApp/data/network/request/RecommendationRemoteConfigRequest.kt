/*
 * A Parcelable request whose Gson keys are the capitalized ServiceUrl, Method and Parameters.
 * Every field is nullable and defaults to null, so any field left out stays null.
 */
package com.seltaria.pazarama.PazaramaTedarikApp.data.network.request

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class RecommendationRemoteConfigRequest(
    @SerializedName("ServiceUrl")
    val serviceUrl: String? = null,
    @SerializedName("Method")
    val method: String? = null,
    @SerializedName("Parameters")
    val parameters: Parameters? = null
) : Parcelable
