package app.login.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.seltaria.pazarama.PazaramaTedarikApp.domain.model.login.SelectedPhone
import com.seltaria.pazarama.PazaramaTedarikApp.domain.model.phone.Operators
import kotlinx.coroutines.flow.FlowCollector
import app.auth2.SessionManager
import state.PhoneLookupState
import util.Strings

/** Handles the phone lookup result: several phones open the operator picker,
 * a single phone is selected right away and an OTP is requested for it. **/
internal class PhoneLookupCollector(
    private val content: @Composable () -> Unit,
    private val showContent: MutableState<Boolean>,
    private val loading: MutableState<Boolean>,
    private val phoneText: MutableState<String>,
    private val errorShown: MutableState<Boolean>,
    private val errorText: MutableState<String>,
    private val dialogContent: MutableState<@Composable () -> Unit>,
    private val viewModel: Lazy<LoginViewModel>
) : FlowCollector<Any?> {
    /**
     * A value of another type makes the cast throw; a null value, null data or an empty list skips
     * the picker and the OTP request.
     */
    override suspend fun emit(value: Any?) {
        val response = value as PhoneLookupState?
        val operators = response?.data?.first as List<*>?
        if (operators != null) {
            // With more than one phone the picker dialog opens and loading is set, and no phone is
            // chosen yet.
            if (operators.size > 1) {
                dialogContent.value = content
                showContent.value = true
                loading.value = true
            } else if (operators.isNotEmpty()) {
                val operator = operators[0] as Operators?
                phoneText.value = operator?.key.toString()
                // Without a current user id the phone only fills phoneText and no OTP is
                // requested.
                val userId = SessionManager.currentUserId()
                if (userId != null) {
                    viewModel.value.getSelectedPhone(
                        SelectedPhone(userId, phoneText.value)
                    )
                }
            }
        } else if (Strings.isNotNullOrEmpty(response?.error)) {
            // The error is shown only when no operator list came back.
            errorShown.value = true
            errorText.value = response?.error.toString()
        }
    }
}
