/*
 * Hosts the app's top-level navigation graph: it opens on the splash route and moves on to login,
 * the bottom-navigation shell, the account menu, or a parameterized auth route. One menu view
 * model, taken from the Koin root scope, is shared by the shell and account screens. Entering the
 * shell sets AppUiState.refreshRequested. The next recomposition then reloads the menu, clears the
 * flag and bumps a counter. Each route also sets overlay visibility.
 */
package app.presentation.nav

import android.net.Uri
import android.webkit.ValueCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.network.ApiModule
import app.login.state.LoginScreen
import app.menu.MenuScreen
import app.menu2.MenuViewModel
import app.navhost.RootNavHost
import app.splash.SplashScreen
import app.ui.shell.BottomNavigationBar
import kotlin.LazyThreadSafetyMode
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext

@OptIn(KoinInternalApi::class)
@Composable
fun PzApp(
    fileChooseLauncher: ActivityResultLauncher<Array<String>>,
    filePathCallback: MutableState<ValueCallback<Array<Uri>>?>
) {
    val scope = GlobalContext.get().scopeRegistry.rootScope

    // Resolved on the first .value read, which comes during the first composition; NONE skips
    // locking, and remember keeps one instance across recompositions.
    val viewModel = remember { lazy(LazyThreadSafetyMode.NONE) { scope.get<MenuViewModel>() } }

    val navController = rememberNavController()

    val menuState = viewModel.value.state.collectAsState()

    val authorizationInterceptor = remember { ApiModule.authorizationInterceptor }
    val refreshTrigger = remember { mutableIntStateOf(0) }
    // Reassigned on every recomposition; each callback call increments the counter.
    authorizationInterceptor.refreshCallback = { refreshTrigger.intValue++ }

    // Reading this state makes PzApp recompose when the flag turns true.
    if (AppUiState.refreshRequested.value) {
        viewModel.value.loadMenu()
        // Clearing it right after loadMenu limits each request to one reload; the recomposition
        // this causes skips the branch.
        AppUiState.refreshRequested.value = false
        refreshTrigger.intValue++
    }


    LaunchedEffect(menuState.value) {
        val menu = menuState.value.menu
    }

    Scaffold { paddingValues ->
        NavHost(
            navController = navController,
            startDestination = "SplashScreen",
            modifier = Modifier.padding(paddingValues)
        ) {
            composable("SplashScreen") {
                SplashScreen(navController = navController)
                // The overlay is hidden on splash and the auth route and shown in the shell.
                AppUiState.setOverlayVisible(false)
            }
            composable("LoginScreen") {
                LoginScreen(navController = navController)
            }
            composable("BottomNavigationBar") {
                BottomNavigationBar(
                    navController = navController,
                    menuViewModel = viewModel.value,
                    filePickerLauncher = fileChooseLauncher,
                    filePathCallback = filePathCallback
                )
                // A constant key runs this once each time the destination enters composition.
                LaunchedEffect(true) {
                    AppUiState.refreshRequested.value = true
                }
                AppUiState.setOverlayVisible(true)
            }
            composable("AccountScreen") {
                MenuScreen(navController, viewModel.value)
            }

            composable(
                route = "auth_screen_with_param/{parameter}",
            ) { backStackEntry ->
                AppUiState.setOverlayVisible(false)
                // Null when the argument is absent, and passed on as is.
                val parameter = backStackEntry.arguments?.getString("parameter")
                RootNavHost(navController = navController, startDestination = parameter)
            }


        }
    }
}
