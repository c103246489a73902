/*
 * Carries a required type string with optional page, screen name, target and file.
 */
package com.seltaria.pazarama.PazaramaTedarikApp.domain.model.viewEvent

data class ViewEvent(
    val type: String,
    val page: String?,
    val screenName: String?,
    val to: String?,
    val file: File?
)
