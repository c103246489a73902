/*
 * Groups menu entries, seller data and tab bar items into one holder. Every field is nullable and
 * defaults to null when absent.
 */
package com.seltaria.pazarama.PazaramaTedarikApp.data.remote

import androidx.annotation.Keep

import com.seltaria.pazarama.PazaramaTedarikApp.domain.model.manu.MenuData
import com.seltaria.pazarama.PazaramaTedarikApp.domain.model.manu.SellerData
import com.seltaria.pazarama.PazaramaTedarikApp.domain.model.manu.TabBar

@Keep
data class MenuDto(
    val menuData: List<MenuData>? = null,
    val sellerData: SellerData? = null,
    val tabBar: List<TabBar>? = null
)
