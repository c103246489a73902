package app.ui.shell

import androidx.compose.runtime.MutableState as f1_2

class BooleanToggle(val expanded: f1_2<Boolean>) : () -> Unit {
    override fun invoke() {
        // Each call flips the flag; two calls restore its original value.
        expanded.value = !expanded.value
    }
}
