/*
 * Holds the update button's content, a text label aligned by baseline with small padding; because
 * it is a var, assigning it changes later renders.
 */
package app.splash

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import app.theme.Dimens

object UpdateButtonHolder {
    var updateButton: @Composable RowScope.() -> Unit = {
        Text(
            "G\u00fcncelle",
            modifier = Modifier.alignByBaseline().padding(Dimens.smallPadding)
        )
    }
}
