/*
 * Turns each emitted login result into screen-state writes. It picks which composable the dialog
 * shows, sets the error and OTP text, and navigates on success. emit casts the value and branches
 * on the LoginResult subtype, and a subtype that no branch names changes nothing. The OTP branches
 * share dialogContent, otpShown and otpMessage. OtpBlockError reads dialogContent, so earlier
 * emissions decide its branch. The timeout branch calls the view model's login again, and its new
 * result comes back through this same collector.
 */
package app.login.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavController
import kotlinx.coroutines.flow.FlowCollector
import app.auth2.DeviceIdStore

/** Reacts to each login state by updating the captured screen states and
 * the view model's OTP timer. **/
internal class LoginStateCollector(
    private val showError: MutableState<Boolean>,
    private val errorText: MutableState<String>,
    private val navController: NavController,
    private val content: @Composable () -> Unit,
    private val otpContent: @Composable () -> Unit,
    private val otpMessage: MutableState<String>,
    private val otpId: MutableState<String>,
    private val otpShown: MutableState<Boolean>,
    private val loading: MutableState<Boolean>,
    private val otpError: MutableState<Boolean>,
    private val otpInput: MutableState<String>,
    private val username: MutableState<TextFieldValue>,
    private val password: MutableState<TextFieldValue>,
    private val resetFlag: MutableState<Boolean>,
    private val dialogContent: MutableState<@Composable () -> Unit>,
    private val attempts: MutableState<Int>,
    private val viewModel: Lazy<LoginViewModel>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A null value gives a null loginState that matches no branch, and a value of any other
        // type makes the cast throw.
        val loginState = value as LoginResult?
        if (loginState is LoginResult.Success) {
            loginState.message.let { msg ->
                if (msg.isNullOrEmpty()) {
                    // A null or empty message counts as a plain success, and the stored value is
                    // set before the navigation to the bottom bar screen.
                    DeviceIdStore.setStoredValue("dashboard")
                    navController.navigate("BottomNavigationBar")
                } else {
                    showError.value = true
                    errorText.value = msg
                }
            }
            // This runs for both success outcomes, so the dialog goes back to the main content
            // even after navigating.
            dialogContent.value = content
        } else if (loginState is LoginResult.SuccessWithOtp) {
            // The count grows with each OTP issued, while a wrong input or a block leaves it
            // unchanged.
            attempts.value = attempts.value + 1
            dialogContent.value = otpContent
            otpMessage.value = loginState.message ?: ""
            otpId.value = loginState.data?.otpId ?: ""
        } else if (loginState is LoginResult.WrongOtpInputError) {
            dialogContent.value = otpContent
            otpShown.value = true
            otpMessage.value = loginState.message ?: ""
        } else if (loginState is LoginResult.WrongOtpForThreeTimesError) {
            dialogContent.value = otpContent
            otpShown.value = true
            otpError.value = true
            loading.value = true
            val model = viewModel.value
            // Zeroing the timer state and then cancelling the pending job stops the countdown
            // after the third wrong OTP.
            model.timerSecondsState.value = 0L
            model.pendingJob?.cancel()
            otpMessage.value = loginState.message ?: ""
        } else if (loginState is LoginResult.OtpTimeOutError) {
            showError.value = true
            errorText.value = loginState.message ?: ""
            otpInput.value = ""
            otpId.value = ""
            // Logs in again with the current field values to get a new OTP.
            viewModel.value.login(username.value.text, password.value.text, null, null)
        } else if (loginState is LoginResult.OtpBlockError) {
            // The check compares the current dialog composable with otpContent, so the block
            // message goes into an open OTP dialog and otherwise into the general error.
            if (dialogContent.value == otpContent) {
                otpShown.value = true
                resetFlag.value = true
                otpInput.value = ""
                otpMessage.value = loginState.message ?: ""
            } else {
                showError.value = true
                errorText.value = (loginState.message ?: "").toString()
            }
        } else if (loginState is LoginResult.Error) {
            showError.value = true
            errorText.value = loginState.message
        }
    }
}
