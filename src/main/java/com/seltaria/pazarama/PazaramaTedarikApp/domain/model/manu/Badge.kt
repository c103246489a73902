/*
 * Holds an optional badge label and icon; either may be null.
 */
package com.seltaria.pazarama.PazaramaTedarikApp.domain.model.manu

data class Badge(
    val label: String?,
    val icon: String?
)
