/*
 * Pairs a nullable data string with a nullable name string.
 */
package com.seltaria.pazarama.PazaramaTedarikApp.domain.model.viewEvent

data class File(
    val data: String?,
    val name : String?
)
