/*
 * Constant sizes: dp values for padding, bar heights, link widths and the divider, and sp values
 * for text; nothing here is computed or changed at run time.
 */
package app.theme

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Spacing and text sizes of the login and splash screens. */
object Dimens {
    val paddingTiny = 4.dp
    val paddingSmall = 8.dp
    /**
     * Holds the same 8.dp as paddingSmall, but the two are separate values, so editing one leaves
     * the other unchanged.
     */
    val smallPadding = 8.dp
    val paddingMedium = 16.dp
    val paddingLarge = 24.dp
    val fieldTopPadding = 16.dp
    val timerTopPadding = 12.dp
    val progressTopPadding = 8.dp
    val buttonTopPadding = 24.dp
    val topBarHeight = 56.dp
    val headerHeight = 120.dp
    val bottomBarHeight = 100.dp
    val dividerThickness = 1.dp
    val sellerLinkWidth = 70.dp
    val faqLinkWidth = 96.dp
    val operatorRowHeight = 48.dp
    val operatorRowTopPadding = 8.dp
    val textSizeSmall = 12.sp
    val textSizeMedium = 14.sp
    val textSizeLarge = 18.sp
    val operatorTextSize = 14.sp
}
