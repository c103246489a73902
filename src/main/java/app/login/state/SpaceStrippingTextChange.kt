package app.login.state

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class SpaceStrippingTextChange(
    private val state: MutableState<TextFieldValue>
) : (TextFieldValue) -> Unit {
    override fun invoke(value: TextFieldValue) {
        // Spaces are removed, e.g. "05 32" becomes "0532"; copy keeps the old selection, not value's.
        if (value.text.contains(" ")) {
            state.value = state.value.copy(text = value.text.replace(" ", ""))
        } else {
            state.value = value
        }
    }
}
