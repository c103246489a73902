/*
 * Builds navigation options that pop back to and including the graph's start destination, then
 * launch the target single-top.
 */
package app.login.state

import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder

internal class NavigateWithPopUpCurrent(
    private val navController: NavController
) : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(navController.graph.startDestinationId, PopUpToCurrent.INSTANCE)
        builder.launchSingleTop = true
    }
}
