/*
 * Composable wrapper that shows the given title through MessageText.
 */
package app.login.state

import androidx.compose.runtime.Composable

internal class LoginHeaderContent(
    private val title: String,
) {
    @Composable
    operator fun invoke() {
        MessageText(
            message = title,
        )
    }
}
