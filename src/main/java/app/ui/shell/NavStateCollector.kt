package app.ui.shell

import androidx.compose.runtime.MutableState
import app.login.state.LoginOutcome
import app.menu2.MenuViewModel
import kotlinx.coroutines.flow.FlowCollector

/*
 * Reacts to login results: opens the refresh view and reloads the menu on success,
 * shows the error and requests a logout on failure.
 */
internal class NavStateCollector(
    private val refreshViewVisible: MutableState<Boolean>,
    private val menuViewModel: MenuViewModel?,
    private val refreshError: MutableState<Boolean>,
    private val errorMessage: MutableState<String>,
    private val shouldLogout: MutableState<Boolean>,
) : FlowCollector<LoginOutcome?> {
    override suspend fun emit(it: LoginOutcome?) {
        // Every login outcome re-enables token refresh, including outcomes the when below ignores.
        tokenRefreshEnabled = true
        when (it) {
            is LoginOutcome.Success -> {
                refreshViewVisible.value = true
                menuViewModel?.loadMenu()
            }
            is LoginOutcome.Error -> {
                refreshError.value = true
                errorMessage.value = it.message
                // On failure the refresh view is switched off and a logout is requested. The error
                // message stays visible until the user dismisses it.
                refreshViewVisible.value = false
                shouldLogout.value = true
            }
            else -> {}
        }
    }
}
