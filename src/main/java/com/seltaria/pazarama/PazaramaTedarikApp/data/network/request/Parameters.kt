/*
 * A Parcelable pair of string lists, nested as the Parameters field of
 * RecommendationRemoteConfigRequest.
 */
package com.seltaria.pazarama.PazaramaTedarikApp.data.network.request

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class Parameters(val firebase : List<String>,
                      val product : List<String>) : Parcelable
