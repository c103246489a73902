/*
 * A Parcelable confirmation payload that pairs a RegisterConfirmationType with its code. Both
 * fields are nullable and default to null.
 */
package com.seltaria.pazarama.PazaramaTedarikApp.data.network.request

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class RegisterConfirmation(
    val registerConfirmationType: RegisterConfirmationType? = null,
    val code: String? = null
) : Parcelable
