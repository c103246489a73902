/*
 * Two one-line credential inputs that keep no text of their own: the caller holds the
 * TextFieldValue and gets each edit through onValueChange. The email field only asks for an email
 * keyboard. The password field also keeps a remembered toggle that switches between masked and
 * plain text and swaps its trailing icon. It hides the soft keyboard on the Done action.
 */
package app.ui.shell

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Value and onValueChange pass straight through, so new text appears only after the caller stores
 * the edit. maxLines = 1 keeps the field one line tall.
 */
@Composable
fun EmailTextField(
    modifier: Modifier = Modifier,
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    isError: Boolean = false
) {
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        isError = isError,
        visualTransformation = VisualTransformation.None,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
        maxLines = 1
    )
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun PasswordTextField(
    modifier: Modifier = Modifier,
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    isError: Boolean = false
) {
    // This can be null when no software keyboard controller is available, which is why onDone uses
    // a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current
    // True means the password is shown as plain text. The flag lives only in this composition, so
    // the field starts masked each time it enters the composition.
    val hasPassword = remember { mutableStateOf(false) }

    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        trailingIcon = {
            val icon = if (hasPassword.value) {
                // The visibility_on icon goes with readable text and the visibility_off icon with
                // masked text, so the icon always shows the current state.
                com.seltaria.pazarama.PazaramaTedarikApp.R.drawable.visibility_on
            } else {
                com.seltaria.pazarama.PazaramaTedarikApp.R.drawable.visibility_off
            }
            val painter = painterResource(icon)
            IconButton(
                onClick = {
                    hasPassword.value = !hasPassword.value
                }
            ) {
                // No content description is given, so accessibility services get no label for this
                // button.
                Icon(painter = painter, contentDescription = null)
            }
        },
        isError = isError,
        visualTransformation = if (hasPassword.value) VisualTransformation.None else PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
        keyboardActions = KeyboardActions(
            onDone = { keyboardController?.hide() }
        ),
        singleLine = true
    )
}
