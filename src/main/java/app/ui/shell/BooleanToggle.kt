/*
 * Callable object that flips the shared Boolean state each time it is invoked.
 */
package app.ui.shell

import androidx.compose.runtime.MutableState

class BooleanToggle(val expanded: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        expanded.value = !expanded.value
    }
}
