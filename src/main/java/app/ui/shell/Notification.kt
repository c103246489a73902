/*
 * Shows a full-width banner with rounded bottom corners and white text, coloured by its
 * NotificationType, and removes it after a fixed delay. A remembered visible flag gates the
 * banner. The launched effect clears that flag and then calls onDismiss, so the caller learns of
 * the hide only after it has happened.
 */
package app.ui.shell

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import wh.AppColors
import wh.AppDimens

@Composable
fun Notification(notificationType: NotificationType, message: String, onDismiss: () -> Unit){
    // The flag survives recomposition, so once it is false the banner stays hidden at this call
    // site even if a new message arrives.
    var visible by remember { mutableStateOf(true) }
    if (visible) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(notificationType.color, RoundedCornerShape(bottomEnd = 12.dp, bottomStart = 12.dp))
                .padding(horizontal = AppDimens.space60)
        ) {
            Text(
                text = message,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(AppDimens.space12),
                color = AppColors.white
            )
        }
        // Hide the notification after two seconds
        LaunchedEffect(Unit) {
            // Keyed on Unit, the countdown starts once when the banner enters composition, and a
            // changed message does not restart it.
            delay(2000)
            visible = false
            onDismiss()
        }
    }
}
