/*
 * Wraps an icon vector as a composable slot, so invoking the object draws that icon tinted with
 * the current theme's primary color.
 */
package app.ui.shell

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

class TextSlot(val icon: ImageVector) {
    @Composable
    operator fun invoke() {
        Icon(icon, "", tint = MaterialTheme.colors.primary)
    }
}
