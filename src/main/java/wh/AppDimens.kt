/*
 * Defines shared Compose spacing in dp and text sizes in sp as a singleton; sp values follow the
 * user's font-size setting and dp values do not.
 */
package wh

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object AppDimens {
    /**
     * noSpace, space10, space20, space24 and space65 are var, so an assignment changes the value
     * that every later reader sees.
     */
    var noSpace = 0.dp
    val space1 = 1.dp
    val space2 = 2.dp
    val space4 = 4.dp
    val space5 = 5.dp
    val space8 = 8.dp

    var space10 = 10.dp
    val space12 = 12.dp
    val space15 = 15.dp
    val space16 = 16.dp
    var space20 = 20.dp
    var space24 = 24.dp
    val space30 = 30.dp
    val space40 = 40.dp
    val space50 = 50.dp
    val space60 = 60.dp
    var space65 = 65.dp
    val space80 = 80.dp
    val space90 = 90.dp
    val space100 = 100.dp

    val fontSize8 = 8.sp
    val fontSize12 = 12.sp
    val fontSize14 = 14.sp
    val fontSize16 = 16.sp
    val fontSize18 = 18.sp

    // Sizes the code input, progress bar, tab bar and menu rows name.
    val borderWidth = 1.dp
    /**
     * These role sizes are their own literals rather than references to the spaceN values, so
     * changing space16 does not change horizontalPadding or rowPadding.
     */
    val cornerRadius = 8.dp
    val cellPadding = 4.dp
    val codeInputHeight = 56.dp
    val codeTextSize = 20.sp
    val horizontalPadding = 16.dp
    val underlineHeight = 2.dp
    val stripeWidth = 8.dp
    val tabLabelFontSize = 10.sp
    val rowPadding = 16.dp
    val labelPadding = 8.dp
    val labelTextSize = 14.sp
    val badgeWidth = 24.dp
    val badgeEndPadding = 8.dp
    val subRouteTextPadding = 32.dp
}
