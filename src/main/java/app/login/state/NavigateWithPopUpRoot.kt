/*
 * Supplies navigation options as a reusable function object. The start destination id is read from
 * the graph each time invoke runs, not when the object is constructed.
 */
package app.login.state

import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder

/** navigate(...) { popUpTo(navController.graph.startDestinationId) { inclusive = true }; launchSingleTop = true } **/
internal class NavigateWithPopUpRoot(
    private val navController: NavController
) : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(navController.graph.startDestinationId, PopUpToRoot.INSTANCE)
        builder.launchSingleTop = true
    }
}
