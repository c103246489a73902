/*
 * Pairs each notification kind with the background colour Notification draws.
 */
package app.ui.shell

import androidx.compose.ui.graphics.Color
import wh.AppColors

enum class NotificationType(val color: Color) {
    SUCCESS(AppColors.mint),
    ERROR(AppColors.coral)
}
