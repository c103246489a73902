package app.login.state

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class SpaceStrippingTextChange(
    private val state: MutableState<TextFieldValue>
) : (TextFieldValue) -> Unit {
    override fun invoke(p: TextFieldValue) {
        // Spaces are removed, e.g. "05 32" becomes "0532"; copy keeps the old selection, not p's.
        if (p.text.contains(" ")) {
            state.value = state.value.copy(text = p.text.replace(" ", ""))
        } else {
            state.value = p
        }
    }
}
