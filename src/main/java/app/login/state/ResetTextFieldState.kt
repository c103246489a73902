/*
 * Acts as a callback that clears a text field by replacing both its text and its selection.
 */
package app.login.state

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class ResetTextFieldState(private val state: MutableState<TextFieldValue>) : () -> Unit {
    override fun invoke() { state.value = TextFieldValue("") }
}
