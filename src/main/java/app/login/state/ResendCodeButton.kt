/*
 * Composable that draws the resend label underlined and centred in a 14-size bold Lato font. Its
 * colour follows isResendEnabled: tealGreen when true, primaryBlue when false.
 */
package app.login.state

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import wh.AppDimens.fontSize14
import wh.AppFonts.latoBoldFont
import wh.AppColors.primaryBlue
import wh.AppColors.tealGreen

internal class ResendCodeButton(
    private val isResendEnabled: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(
        scope: RowScope,
    ) {
        // Reading isResendEnabled.value during composition subscribes this composable, so toggling
        // the flag redraws the label with the other colour.
        val color =
            if (!isResendEnabled.value) {
                primaryBlue
            } else {
                tealGreen
            }
        Text(
            text = "Tekrar Kod G\u00F6nder",
            style =
                TextStyle(
                    color = color,
                    fontSize = fontSize14,
                    fontFamily = latoBoldFont,
                    textDecoration = TextDecoration.Underline,
                    textAlign = TextAlign.Center,
                ),
        )
    }
}
