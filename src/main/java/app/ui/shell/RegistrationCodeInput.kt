/*
 * Shows a fixed number of digit cells, fed by a text field whose own text is never drawn, for
 * entering a numeric code. RegistrationCodeInput owns the field and its focus, keeps only
 * digit-only edits and reports them through onTextChanged. CodeRow splits the current text into
 * count cells, and CodeCell draws each character over an animated underline. The inputState style
 * picks the border, background and text colors. New text appears only once the caller passes it
 * back as initialCode.
 */
package app.ui.shell

import android.text.TextUtils
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import wh.AppColors
import wh.AppDimens

@Composable
fun RegistrationCodeInput(
    codeLength: Int,
    initialCode: String,
    inputState: MessageStyle,
    onTextChanged: (String) -> Unit
) {
    // Puts the cursor after the last character so that typing appends; for "12" the selection is
    // the empty range 2..2.
    val range = TextRange(initialCode.length, initialCode.length)

    // This state is keyed on initialCode, so it is rebuilt whenever the caller passes a new value.
    // That is the only way accepted digits reach the screen, because onValueChange never writes to
    // this state.
    val textFieldValueState = remember(initialCode) { mutableStateOf(TextFieldValue(initialCode, range)) }
    val textFieldValue by textFieldValueState

    val requester = FocusRequester()
    // Runs once when the composable first enters the composition and requests focus, so entry can
    // begin without a tap.
    LaunchedEffect(Unit) {
        requester.requestFocus()
    }
    Modifier.border(
        width = AppDimens.borderWidth,
        color = AppColors.borderColor,
        shape = RoundedCornerShape(AppDimens.cornerRadius)
    )
    // Only ERROR changes the border color and only PASSIVE changes the background; every other
    // style uses the normal border and input background.
    val lineColor = if (inputState == MessageStyle.ERROR) AppColors.errorColor else AppColors.borderColor
    val container = if (inputState == MessageStyle.PASSIVE) AppColors.passiveBackground else AppColors.inputBackground
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                width = AppDimens.borderWidth,
                color = lineColor,
                shape = RoundedCornerShape(AppDimens.cornerRadius)
            )
            .height(AppDimens.codeInputHeight)
            .background(color = container, shape = RoundedCornerShape(AppDimens.cornerRadius))
            .padding(start = AppDimens.horizontalPadding, end = AppDimens.horizontalPadding),
        contentAlignment = Alignment.Center
    ) {
        BasicTextField(
            value = textFieldValue,
            onValueChange = { newValue ->
                if (TextUtils.isDigitsOnly(newValue.text)) {
                    onTextChanged(newValue.text)
                }
            },
            modifier = Modifier.focusRequester(requester),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            // Only the digit cells are drawn; the inner text field itself is not shown
            decorationBox = {
                val textColor = when (inputState.ordinal) {
                    0 -> AppColors.codeTextColor
                    1 -> AppColors.errorColor
                    2 -> AppColors.inactiveTextColor
                    else -> throw NoWhenBranchMatchedException()
                }
                CodeRow(textFieldValue.text, codeLength, textColor)
            }
        )
    }
}

@Composable
fun CodeRow(
    text: String,
    count: Int,
    color: Color
) {
    Box(modifier = Modifier.wrapContentSize()) {
        Row {
            // Exactly count cells are always drawn, whatever the text length. With count 4 and
            // text "12" the cells read "1", "2", "", "".
            for (index in 0 until count) {
                val char = if (index < text.length) text[index].toString() else ""
                // Equal weights give every cell the same share of the row width.
                CodeCell(modifier = Modifier.weight(1f), text = char, color = color)
            }
        }
    }
}

@Composable
fun CodeCell(
    modifier: Modifier = Modifier,
    text: String,
    color: Color
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only the underline fades to a new color when the style changes; the digit's color
        // switches at once.
        val underlineColor = animateColorAsState(targetValue = color)
        Text(
            text = text,
            color = color,
            fontSize = AppDimens.codeTextSize,
            fontWeight = FontWeight.Bold
        )
        // The underline is padded on the sides and top but not the bottom, so it sits just under
        // the digit and spans the cell width minus the side padding.
        Box(
            modifier = Modifier
                .padding(start = AppDimens.cellPadding, top = AppDimens.cellPadding, end = AppDimens.cellPadding)
                .height(AppDimens.underlineHeight)
                .fillMaxWidth()
                .background(underlineColor.value)
        )
    }
}
