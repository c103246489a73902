package app.login.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector
import state.OtpSendState
import util.Strings

/** Handles the OTP send result: stores the OTP id and expiry, switches the
 * dialog content and counts the attempt. **/
internal class OtpSendCollector(
    private val otpId: MutableState<String>,
    private val showError: MutableState<Boolean>,
    private val content: @Composable () -> Unit,
    private val phoneText: MutableState<String>,
    private val errorShown: MutableState<Boolean>,
    private val errorText: MutableState<String>,
    private val loading: MutableState<Boolean>,
    private val viewModel: Lazy<LoginViewModel>,
    private val dialogContent: MutableState<@Composable () -> Unit>,
    private val attempts: MutableState<Int>
) : FlowCollector<Any?> {
    /**
     * The timer is set before the data check, so an error response also resets it.
     */
    override suspend fun emit(value: Any?) {
        val response = value as OtpSendState?
        val data = response?.data
        // Falls back to 180 seconds when the server sends no expiry.
        viewModel.value.timerSeconds = data?.otpExpire?.toLong() ?: 180L
        if (data != null) {
            otpId.value = data.otpId.toString()
            showError.value = false
            dialogContent.value = content
            phoneText.value = data.phoneText ?: ""
        } else if (Strings.isNotNullOrEmpty(response?.error)) {
            errorShown.value = true
            errorText.value = response?.error.toString()
        }
        // Loading is cleared and the attempt counted on every emission, whether it succeeded or
        // failed.
        loading.value = false
        attempts.value += 1
    }
}
