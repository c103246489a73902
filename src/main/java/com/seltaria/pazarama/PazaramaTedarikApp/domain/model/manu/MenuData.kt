/*
 * One menu entry; subRoutes defaults to an empty list and badge to null.
 */
package com.seltaria.pazarama.PazaramaTedarikApp.domain.model.manu

data class MenuData(
    val key: String?,
    val badge: Badge? = null,
    val label: String?,
    val icon: String?,
    val activeIcon: String?,
    val actionType: Int?,
    val subRoutes: List<SubRoute>? = emptyList(),
    val to: String?
)
