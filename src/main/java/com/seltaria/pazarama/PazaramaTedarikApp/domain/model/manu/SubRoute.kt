/*
 * Nested menu entry whose icon is an Icon object; badge defaults to null.
 */
package com.seltaria.pazarama.PazaramaTedarikApp.domain.model.manu

data class SubRoute(
    val label: String?,
    val to: String?,
    val key: String?,
    val icon: Icon?,
    val activeIcon: String?,
    val actionType: Int?,
    val badge: Badge? = null
)
