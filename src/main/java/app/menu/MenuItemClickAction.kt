/*
 * Click handler for one menu entry: it sets or clears the shared selected key, and for an entry
 * without sub-routes stores its destination in DeviceIdStore and pops the menu.
 */
package app.menu

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.seltaria.pazarama.PazaramaTedarikApp.domain.model.manu.MenuData
import app.auth2.DeviceIdStore

class MenuItemClickAction(
    private val selectedKey: MutableState<String?>,
    private val clearKey: Boolean,
    private val menuData: MenuData,
    private val navController: NavController,
) : () -> Unit {

    override fun invoke() {
        selectedKey.value = if (clearKey) null else menuData.key

        // A null or empty sub-route list falls through to the navigation steps.
        menuData.subRoutes
            ?.takeIf { it.isNotEmpty() }
            ?.let { return }

        DeviceIdStore.setStoredValue(menuData.to.toString())
        navController.popBackStack()
    }
}
