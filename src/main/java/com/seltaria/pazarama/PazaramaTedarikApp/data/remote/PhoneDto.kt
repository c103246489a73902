/*
 * Pairs a list of Operators with a text string. Both are null when absent.
 */
package com.seltaria.pazarama.PazaramaTedarikApp.data.remote

import androidx.annotation.Keep

import com.seltaria.pazarama.PazaramaTedarikApp.domain.model.phone.Operators

@Keep
data class PhoneDto(
    val operators: List<Operators>? = null,
    val text: String? = null
)
