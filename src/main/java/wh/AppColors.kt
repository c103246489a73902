/*
 * Defines the app's Compose color palette as a singleton: eighteen base colors built from ARGB
 * literals, followed by role names that read those base values. Object properties initialize from
 * top to bottom, so the base colors must stay above the roles that use them.
 */
package wh

import androidx.compose.ui.graphics.Color

object AppColors {
    val coral = Color(0xFFFF008B)
    val lightPink = Color(0xFFE5007D)
    val primaryBlue = Color(0xFF0137F3)
    val tealGreen = Color(0xFF8A8A94)
    val black = Color(0xFF000000)
    val white = Color(0xFFFFFFFF)
    val surfaceGray = Color(0xFFF2F4F6)
    val mintIce = Color(0xFFE4E4E8)
    val putByTheImage = Color(0xFFCED0DA)
    val mistGray = Color(0xFFE7ECFF)
    val paleBlue = Color(0xFF001FAE)
    val darkTeal = Color(0xFF4A4A53)
    /**
     * This is the same value as surfaceGray but a separate literal, so editing one leaves the
     * other unchanged.
     */
    val amber = Color(0xFFF2F4F6)
    val ice = Color(0xFFE9007F)
    val sand = Color(0xFFFE1C44)
    val slate = Color(0xFF0731C3)
    val rose = Color(0xFF30313F)
    val mint = Color(0xFFEB1A40)

    // Roles the login, menu and web shell screens name.
    val primary = primaryBlue
    val accent = primaryBlue
    val background = white
    val surface = white
    val light = surfaceGray
    val title = rose
    val textPrimary = rose
    val textSecondary = darkTeal
    val info = darkTeal
    val error = sand
    /**
     * error and errorColor both read sand, so changing sand changes both.
     */
    val errorColor = sand
    val divider = mintIce
    val checkboxUnchecked = tealGreen
    val borderColor = putByTheImage
    val codeTextColor = rose
    val inactiveTextColor = tealGreen
    val inputBackground = white
    val passiveBackground = surfaceGray
    val progressTrack = mistGray
    val inactiveTab = tealGreen
    val operatorRowBackground = white
    val operatorText = rose
    val radioSelected = primaryBlue
    val radioUnselected = tealGreen
}
