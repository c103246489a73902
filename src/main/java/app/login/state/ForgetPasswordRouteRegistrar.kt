/*
 * Acts as a no-argument callback that navigates to "auth_screen_with_param/forget", popping the
 * start destination inclusively.
 */
package app.login.state

import androidx.navigation.NavController

internal class ForgetPasswordRouteRegistrar(
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        navController.navigate("auth_screen_with_param/forget", NavigateWithPopUpLogin(navController))
    }
}
