/*
 * Holds a zero default level; its initializer builds fixed zero-size Constraints.
 */
package app.image

import androidx.compose.ui.unit.Constraints

object ImageDefaults {

    const val DEFAULT_LEVEL = 0

    init {
        Constraints.fixed(0, 0)
    }
}
