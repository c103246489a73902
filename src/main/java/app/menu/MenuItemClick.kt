/*
 * Click handler for one sub-route: invoking it stores the route's target as text, sets two shared
 * shell flags, then navigates to BottomNavigationBar.
 */
package app.menu

import androidx.navigation.NavController
import app.ui.shell.pendingAction
import app.ui.shell.refreshRequested
import app.auth2.DeviceIdStore
import com.seltaria.pazarama.PazaramaTedarikApp.domain.model.manu.SubRoute

class MenuItemClick(val route: SubRoute, val navController: NavController) : () -> Unit {
    override fun invoke() {
        DeviceIdStore.setStoredValue(route.to.toString())
        refreshRequested = true
        pendingAction = "to"
        navController.navigate("BottomNavigationBar")
    }
}
