/*
 * Handles the remember-me checkbox. It saves the flag and updates the checkbox state. It stores
 * the current email as the cached user id and saved mail, or an empty string when unchecked.
 */
package app.login.state

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import app.auth2.SessionManager

internal class RememberUserCallback(
    private val rememberState: MutableState<Boolean>,
    private val emailState: MutableState<TextFieldValue>
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        SessionManager.prefs.put("user_remember", checked, false)
        rememberState.value = checked
        val email = if (checked) emailState.value.text else ""
        SessionManager.cachedUserId = email
        SessionManager.prefs.put("user_remember_mail", email, false)
    }
}
