/*
 * Shows a full-screen menu built from the view model's state, listing every entry except the last
 * in a scrolling column and using the last entry as a logout row pinned to the bottom. While the
 * screen is composed, a registered no-op callback swallows system back presses. Logout takes two
 * steps held in remembered flags: tapping the row shows a WebView, and a "Logout" event from it
 * sets a second flag whose effect clears the stored session and opens the login route. The close
 * icon instead sets shell-level values and navigates to the bottom-navigation route.
 */
package app.menu

import android.annotation.SuppressLint
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.navigation.NavController
import app.auth2.DeviceIdStore
import app.auth2.SessionManager
import app.image.rememberImagePainter
import app.menu2.MenuViewModel
import app.ui.shell.WebViewComponent
import app.ui.shell.pendingAction
import app.ui.shell.refreshRequested
import wh.AppColors
import wh.AppDimens
import com.google.gson.Gson
import com.seltaria.pazarama.PazaramaTedarikApp.domain.model.manu.MenuData
import com.seltaria.pazarama.PazaramaTedarikApp.domain.model.viewEvent.ViewEvent

@SuppressLint("StateFlowValueCalledInComposition")
@Composable
fun MenuScreen(
    navController: NavController,
    viewModel: MenuViewModel?
) {
    // A null view model yields null here, which the next line turns into an empty menu: no list
    // rows and an empty logout label.
    val currentState = viewModel?.state?.collectAsState()?.value
    val menuItems: List<MenuData> =
        currentState?.menu?.third?.toMutableList() ?: emptyList<MenuData>()

    val backPressedDispatcher =
        LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher

    // Passed to every rendered row so they all read and write one shared selection.
    val selectedKey = remember { mutableStateOf<String?>(null) }
    val interactionSource =
        remember { MutableInteractionSource() }

    // Back tuşu kapatılmasın
    class BackPressCallback : OnBackPressedCallback(true) {
        /**
         * The callback stays enabled with an empty handler, so the dispatcher counts every back
         * press as handled and the back key cannot leave this screen.
         */
        override fun handleOnBackPressed() { /* disable */
        }
    }

    // Remembered so one instance is registered and keys the effect below; a fresh instance on each
    // recomposition would re-run the effect and register again.
    val backCallback = remember { BackPressCallback() }
    val isLogoutVisible = remember { mutableStateOf(false) }
    val isLogoutComplete = remember { mutableStateOf(false) }

    // Registers on entering composition; the returned adapter removes the callback when the screen
    // leaves, so later screens no longer have their back presses swallowed.
    DisposableEffect(backCallback) {
        backPressedDispatcher?.addCallback(backCallback)
        BackPressAdapter(backCallback)
    }

    // Logout tamamlandığında oturumu temizle ve login ekranına dön
    if (isLogoutComplete.value) LaunchedEffect(Unit) {
        // Session data is cleared before navigating to LoginScreen, once per completed logout.
        SessionManager.clearSession(null, null)
        SessionManager.setStoredUserName(null)
        SessionManager.getPrefs()
            .put("user_guest_token", null, false)
        navController.navigate("LoginScreen")
        isLogoutComplete.value = false
    }

    val jsVariable = HashMap<String, String>()
    val jsheader = HashMap<String, String>()
    // Handed to the WebView as cookies, carrying the current access token and the platform name.
    jsVariable["external-access-token"] = SessionManager.getAccessToken()
    jsVariable["X-OsName"] = "Android"

    // Logout için WebView göster
    if (isLogoutVisible.value) {
        // Composed only after the logout row is tapped; the page path is read from DeviceIdStore,
        // where MenuItemClickAction stores the destination of a tapped leaf entry.
        WebViewComponent(
            action = "Logout",
            path = DeviceIdStore.getStoredValue(),
            token = "",
            loadNew = true,
            navHandler = { evtJson ->
                val viewEvent = Gson().fromJson(evtJson, ViewEvent::class.java)
                val eventType = viewEvent.type
                if (eventType == "Logout") {
                    // Reached only when the event JSON parses to type "Logout"; other event types
                    // leave the WebView shown and the session intact.
                    isLogoutComplete.value = true
                }
            },
            cookies = jsVariable
        )
    }

    // --- LAYOUT ---
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.white),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.background(Color.White)
        ) {
            Icon(
                imageVector = Icons.Filled.Close,
                contentDescription = null,
                tint = AppColors.darkTeal,
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(AppDimens.space20)
                    .clickable {
                        // Both shell-level values are set before navigating, so they are already
                        // in place when the bottom-navigation route is composed.
                        refreshRequested = true
                        pendingAction = "to"
                        navController.navigate("BottomNavigationBar")
                    }
            )

            // Menü listesi
            LazyColumn(
                modifier = Modifier
                    .padding(bottom = AppDimens.space65)
                    .background(AppColors.white)
            ) {
                // Example: with five entries, rows render for indices 0 to 3 and the fifth entry
                // labels the logout row; a single entry gives zero rows. The emptiness check keeps
                // the count from becoming -1.
                if (menuItems.isNotEmpty()) {
                    // Son öğe altta ayrı satırda gösterilir
                    items(
                        count = menuItems.size - 1,
                        itemContent = { index -> MenuItemRenderer(
                            menuItems,
                            selectedKey,
                            interactionSource,
                            navController
                        )(this, index) }
                    )
                }
            }
        }

        // Logout butonu
        Row(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(AppDimens.rowPadding)
                .clickable { isLogoutVisible.value = true }
        ) {
            // The same last entry supplies the logout row's icon and label; with no entries the
            // row shows no icon and an empty label but stays clickable.
            val lastItem = menuItems.lastOrNull()
            if (lastItem != null) {
                Image(
                    painter = rememberImagePainter(lastItem.activeIcon),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterVertically)
                )
            }
            Text(
                text = lastItem?.label?.takeIf { it.isNotEmpty() } ?: "",
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(AppDimens.labelPadding),
                color = AppColors.darkTeal,
                fontSize = AppDimens.labelTextSize,
                fontWeight = FontWeight.Medium
            )
        }
    }
}
