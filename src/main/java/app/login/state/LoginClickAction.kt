/*
 * Click handler that sends the typed phone and the stored guest user id to the view model, then
 * resets the loading, code and error UI state.
 */
package app.login.state

import androidx.compose.runtime.MutableState
import com.seltaria.pazarama.PazaramaTedarikApp.domain.model.login.SelectedPhone
import app.auth2.SessionManager

internal class LoginClickAction(
    private val phoneText: MutableState<String>,
    private val isLoading: MutableState<Boolean>,
    private val codeText: MutableState<String>,
    private val showError: MutableState<Boolean>,
    private val viewModelLazy: Lazy<LoginViewModel>,
) : Function0<Unit> {
    override fun invoke() {
        // The lazy view model is first resolved here, on the first click.
        viewModelLazy.value.apply {
            // A missing guest user id is sent as an empty string via orEmpty.
            loadSelectedPhone(
                SelectedPhone(
                    UserId = SessionManager.getGuestUserId().orEmpty(),
                    SelectedPhone = phoneText.value
                )
            )
            // These resets run right after loadSelectedPhone returns, whatever its outcome.
            isLoading.value = false
            codeText.value = ""
            showError.value = false
        }
    }
}
