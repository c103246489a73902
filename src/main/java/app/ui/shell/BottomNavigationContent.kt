/*
 * Renders one bottom navigation item per tab, taken from the first menu list in the MenuViewModel
 * state, and loads each tab's normal and active icons from their strings. While it composes, it
 * derives a first-level route from Storage and writes it to AppUiState.startRoute, or writes null
 * when no tab targets that route. TabIconContent and TabLabelContent read that shared value, so
 * the icon swap and the label colour follow startRoute rather than the NavController back stack.
 * Clicks update Storage, then copy its value into startRoute.
 */
package app.ui.shell

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.navigation.NavController
import androidx.navigation.compose.currentBackStackEntryAsState
import coil.compose.rememberAsyncImagePainter
import com.seltaria.pazarama.PazaramaTedarikApp.domain.model.manu.TabBar
import app.presentation.nav.AppUiState
import app.menu2.MenuViewModel
import wh.AppColors
import wh.AppDimens
import app.auth2.Storage

@Composable
fun RowScope.BottomNavigationContent(navController: NavController?, tabState: MenuViewModel?, expanded: MutableState<Boolean>) {
    val navBackStackEntry = navController?.currentBackStackEntryAsState()?.value
    val currentRoute = navBackStackEntry?.destination?.route
    // A null MenuViewModel, state or menu gives an empty list, so no items are drawn.
    val tabs = tabState?.state?.collectAsState()?.value?.menu?.first ?: emptyList()
    // A null tab or target maps to the text "null", which never matches a first-level route
    // because those start with a slash.
    val currentRoutes: List<String> = tabs.map { it?.to.toString() }
    tabs.forEach { tabBar ->
        val icon  = tabBar?.icon  ?: ""
        val iconPainter = rememberAsyncImagePainter(icon)
        val activeIcon  = tabBar?.activeIcon  ?: ""
        val activeIconPainter = rememberAsyncImagePainter(activeIcon)
        // Route made of the first non-empty segment of the stored path
        val firstLevel = "/" + Storage.deviceId().split('/').filter { it.isNotEmpty() }.firstOrNull().orEmpty()
        // For example, a stored value of "/orders/42" gives "/orders": if some tab targets
        // "/orders" it becomes startRoute, otherwise startRoute is cleared. The result depends
        // only on Storage, so each tab's pass writes the same value.
        if (firstLevel !in currentRoutes) {
            AppUiState.startRoute.value = null
        } else {
            AppUiState.startRoute.value = firstLevel
        }
        // Selection compares the back-stack route with the tab's label, while the icon and colour
        // follow startRoute.
        BottomNavigationItem(
            selected = currentRoute == tabBar?.label,
            onClick = {
                if (tabBar?.to == null) {
                    // A tab without a target opens AccountScreen and does not store a value or
                    // toggle expanded.
                    navController?.navigate("AccountScreen")
                    pendingAction = "to"
                    refreshRequested = true
                } else {
                    // The value is stored first because the startRoute assignment after this
                    // branch reads Storage back, and it takes the full stored value rather than
                    // only its first segment. The expanded flag belongs to the caller.
                    Storage.setStoredValue(tabBar.to.toString())
                    expanded.value = !expanded.value
                    pendingAction = "to"
                    refreshRequested = true
                }
                AppUiState.startRoute.value = Storage.deviceId()
            },
            icon = {
                TabIconContent(
                    tabBar = tabBar,
                    activeIcon = activeIconPainter,
                    icon = iconPainter
                )
            },
            label = {
                TabLabelContent(tabBar = tabBar)
            }
        )
    }
}

@Composable
fun TabIconContent(tabBar: TabBar?, activeIcon: Painter, icon: Painter) {
    Box(contentAlignment = Alignment.TopCenter) {
        // The inactive icon shows only when startRoute differs from the tab's target and the tab
        // has a label. A null tab, a missing label or a match shows the active icon, and a null
        // startRoute with a null target counts as a match.
        if (AppUiState.startRoute.value != tabBar?.to && tabBar?.label != null) {
            Image(painter = icon, contentDescription = tabBar.icon)
        } else {
            Image(painter = activeIcon, contentDescription = tabBar?.activeIcon)
        }
    }
}

@Composable
fun TabLabelContent(tabBar: TabBar?) {
    // A null tab draws no label. The label is primaryBlue only when startRoute equals the tab's
    // target, and inactiveTab otherwise.
    if (tabBar != null) {
        Text(
            text = tabBar.label.toString(),
            color = if (AppUiState.startRoute.value == tabBar.to) AppColors.primaryBlue else AppColors.inactiveTab,
            maxLines = 1,
            style = TextStyle(fontSize = AppDimens.tabLabelFontSize)
        )
    }
}
