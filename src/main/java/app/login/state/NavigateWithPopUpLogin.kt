/*
 * Builds the options the forget-password route uses: pop through the start destination inclusively
 * via PopUpToLogin, then launch single-top.
 */
package app.login.state

import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder

internal class NavigateWithPopUpLogin(
    private val navController: NavController
) : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(navController.graph.startDestinationId, PopUpToLogin.INSTANCE)
        builder.launchSingleTop = true
    }
}
