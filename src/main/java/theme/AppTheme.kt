/*
 * Wraps the SDK screens' content in a MaterialTheme left at its defaults.
 */
package theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * The SDK screens' theme.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}
