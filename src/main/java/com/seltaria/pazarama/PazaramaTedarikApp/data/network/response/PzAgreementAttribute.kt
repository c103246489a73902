/*
 * Holds one agreement entry's title, attribute, url and index, all nullable and null by default.
 */
package com.seltaria.pazarama.PazaramaTedarikApp.data.network.response

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class PzAgreementAttribute(
    val title : String? = null,
    val attribute : String? = null,
    val url : String? = null,
    val index: Long? = null
) : Parcelable
