/*
 * Pairs a nullable phone string with a nullable key string.
 */
package com.seltaria.pazarama.PazaramaTedarikApp.domain.model.phone

data class Operators(
    val phone: String?,
    val key: String?
)
