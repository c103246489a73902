/*
 * A Parcelable recommendation query with optional product, category and abGroupCode values, each
 * null unless given.
 */
package com.seltaria.pazarama.PazaramaTedarikApp.data.network.request

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class RecommendationRequest(
    val productId : String? = null,
    val categoryId : String? = null,
    val abGroupCode : String? = null
) : Parcelable
