/*
 * An immutable snapshot of the menu screen: the loaded tab bars, seller and menu items, an error
 * message, or a loading flag.
 */
package app.menu2

import com.seltaria.pazarama.PazaramaTedarikApp.domain.model.manu.MenuData
import com.seltaria.pazarama.PazaramaTedarikApp.domain.model.manu.SellerData
import com.seltaria.pazarama.PazaramaTedarikApp.domain.model.manu.TabBar

data class MenuState (
    val menu : Triple<List<TabBar>, SellerData?, List<MenuData>>? = null,
    val error : String = "",
    val isLoading : Boolean = false
)
