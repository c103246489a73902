/*
 * Adds one lazy-list row per operator to a LazyListScope, with dividers between rows. Clicking a
 * row stores its index as selected and clears the phone number. It also turns off the enabled and
 * loading flags.
 */
package app.login.state

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.MutableState
import app.theme.Dimens
import wh.AppColors.primaryBlue
import com.seltaria.pazarama.PazaramaTedarikApp.domain.model.phone.Operators

internal class OperatorListContent(
    private val operators: List<Operators>,
    private val selectedIndex: MutableState<Int>,
    private val phoneNumber: MutableState<String>,
    private val isEnabled: MutableState<Boolean>,
    private val isLoading: MutableState<Boolean>,
) : Function1<LazyListScope, Unit> {
    override fun invoke(
        scope: LazyListScope,
    ) {
        // With key null, rows are identified by position, and selection is by index, so reordering
        // operators changes which operator appears selected.
        scope.items(
            count = operators.size,
            key = null,
            contentType = { null },
            itemContent = { index ->
                operators[index].apply {
                    // A row is highlighted when its index equals selectedIndex.value, which
                    // recomposes when that state changes.
                    ButtonOperator(
                        title = operator,
                        imageRes = img,
                        isSelected = (selectedIndex.value == index),
                        onClick = {
                            selectedIndex.value = index
                            phoneNumber.value = ""
                            isEnabled.value = false
                            isLoading.value = false
                        },
                    )
                    // Dividers go only between rows: with three operators, dividers follow indexes
                    // 0 and 1 but not 2.
                    if (index < operators.size - 1) {
                        HorizontalDivider(
                            thickness = Dimens.dividerThickness,
                            color = primaryBlue.copy(alpha = 0.3f),
                        )
                    }
                }
            },
        )
    }
}
