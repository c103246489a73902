/*
 * Builds Compose font families from the app's bundled font resources, one font each, and points
 * the login screen's title, body and message roles at three of them.
 */
package wh

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.seltaria.pazarama.PazaramaTedarikApp.R

object AppFonts {
    val latoRegularFont = FontFamily(Font(R.font.pz_lato_regular))
    val latoSemiboldFont = FontFamily(Font(R.font.pz_lato_semibold))
    val latoBoldFont = FontFamily(Font(R.font.pz_lato_bold))
    val boldFont = FontFamily(Font(R.font.pz_bold))

    // The login screen's text roles.
    val title = latoBoldFont
    val body = latoRegularFont
    val message = latoSemiboldFont
}
