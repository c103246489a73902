package app.menu

import androidx.navigation.NavController
import app.ui.shell.BottomNavigationBarKt
import app.auth2.DeviceIdStore
import com.seltaria.pazarama.PazaramaTedarikApp.domain.model.manu.SubRoute

/**
 * A null route.to is stored as the text "null". Storage and flags are written before navigating.
 */
class MenuItemClick(val route: SubRoute, val navController: NavController) : () -> Unit {
    override fun invoke() {
        DeviceIdStore.setStoredValue(route.to.toString())
        BottomNavigationBarKt.refreshRequested = true
        BottomNavigationBarKt.pendingAction = "to"
        navController.navigate("BottomNavigationBar")
    }
}
