package app.login.state

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

/** it -> state.value = it (simple text-field state updater). **/
internal class TextFieldValueUpdate(private val state: MutableState<TextFieldValue>) : (TextFieldValue) -> Unit {
    /**
     * Stores the whole value, so cursor and selection follow the input.
     */
    override fun invoke(value: TextFieldValue) { state.value = value }
}
