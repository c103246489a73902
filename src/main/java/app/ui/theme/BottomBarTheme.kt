@file:Suppress("DEPRECATION_ERROR")

package app.ui.theme

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import wh.AppColors

/** The web shell's bottom tab bar: its height, background and a ripple that shows nothing. */
val BottomBarHeight = 60.dp
val BottomBarBackground = AppColors.white

object NoRippleTheme : RippleTheme {
    @Composable
    override fun defaultColor() = Color.Unspecified

    @Composable
    override fun rippleAlpha() = RippleAlpha(0f, 0f, 0f, 0f)
}
