/*
 * Draws the row for one index of a lazy operator list. The radio button is marked only when
 * selectedIndex equals that index, and all five states are shared across rows. So choosing one row
 * unmarks the others on recomposition. A click runs an OperatorSelectAction, which is remembered
 * per key set and rebuilt only when a row input changes.
 */
package app.login.state

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.seltaria.pazarama.PazaramaTedarikApp.R
import com.seltaria.pazarama.PazaramaTedarikApp.domain.model.phone.Operators
import wh.AppColors
import app.theme.Dimens
import androidx.compose.material.RadioButtonDefaults as RadioColors

/** One row of the operator list: a radio button followed by the phone text. **/
internal class OperatorListItem(
    private val operators: List<Operators?>,
    private val selectedIndex: MutableState<Int?>,
    private val selectedKey: MutableState<String>,
    private val expanded: MutableState<Boolean>,
    private val itemSelected: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie inside operators, because an out-of-range index throws. A null entry
        // is allowed.
        val operator = operators[index]
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(Dimens.operatorRowHeight)
                .background(AppColors.operatorRowBackground)
                .padding(top = Dimens.operatorRowTopPadding),
            verticalAlignment = Alignment.CenterVertically
        ) {
            RadioButton(
                selected = selectedIndex.value == index,
                onClick = remember(selectedIndex, index, selectedKey, operator, expanded, itemSelected) {
                    // On click the row's index and key are stored, expanded becomes false and
                    // itemSelected becomes true.
                    OperatorSelectAction(selectedIndex, index, selectedKey, operator, expanded, itemSelected)
                },
                colors = RadioColors.colors(AppColors.radioSelected, AppColors.radioUnselected)
            )
            // A null operator or a null phone shows the text "null", since toString is called on a
            // nullable value.
            Text(
                text = operator?.phone.toString(),
                style = TextStyle(
                    color = AppColors.operatorText,
                    fontSize = Dimens.operatorTextSize,
                    fontFamily = FontFamily(Font(R.font.pz_lato_semibold))
                )
            )
        }
    }
}
