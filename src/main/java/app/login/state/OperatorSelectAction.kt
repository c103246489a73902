package app.login.state

import androidx.compose.runtime.MutableState
import com.seltaria.pazarama.PazaramaTedarikApp.domain.model.phone.Operators

/** Click on an operator row: stores its index and key, then sets the first
 * flag to false and the second to true. **/
internal class OperatorSelectAction(
    private val indexState: MutableState<Int?>,
    private val index: Int,
    private val keyState: MutableState<String>,
    private val operator: Operators?,
    private val selectedState: MutableState<Boolean>,
    private val enabledState: MutableState<Boolean>
) : () -> Unit {
    /**
     * OperatorListItem passes expanded and itemSelected here, so a pick sets expanded false and
     * itemSelected true.
     */
    override fun invoke() {
        indexState.value = index
        keyState.value = operator?.key.toString()
        selectedState.value = false
        enabledState.value = true
    }
}
