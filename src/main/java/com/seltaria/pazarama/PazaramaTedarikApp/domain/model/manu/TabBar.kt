/*
 * Tab bar entry holding MenuData's fields except badge and subRoutes.
 */
package com.seltaria.pazarama.PazaramaTedarikApp.domain.model.manu

data class TabBar(
    val key: String?,
    val label: String?,
    val to: String?,
    val icon: String?,
    val activeIcon: String?,
    val actionType: Int?
)
