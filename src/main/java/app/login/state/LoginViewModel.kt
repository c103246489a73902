/*
 * Drives the login screen: credential logins, session refreshes, the phone choice for the second
 * factor and the code countdown, each exposed as a StateFlow. login writes a LoginResult into
 * loginState, and a collector started in init turns each new value into a LoginEvent on the shared
 * loginEvent flow the screen consumes. Refresh, guest login and countdown work is handed to job
 * classes that receive this view model and write its public mutable flows directly, so those flows
 * are shared state.
 */
package app.login.state

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth2.SessionManager
import app.compat.util.decodeToken
import app.login.model.FormState
import app.login.model.SelectedPhoneState
import app.model.PhoneState
import network.result.ApiError
import app.network.AuthStorage
import com.seltaria.pazarama.PazaramaTedarikApp.domain.model.login.SelectedPhone
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import network.result.NetworkResult
import resource.Resource
import ui.messages.ServiceErrorMessages
import usecase.PhoneUseCase
import usecase.SelectedPhoneUseCase
import util.isValid

class LoginViewModel(
    private val repository: AuthStorage,
    internal val authUseCase: PhoneUseCase?,
    private val getSelectedPhoneUseCase: SelectedPhoneUseCase
) : ViewModel() {

    /**
     * Written directly by LoginRefreshCoroutine; refreshStateView is the same flow typed as
     * read-only for the screen.
     */
    val refreshState = MutableStateFlow<LoginOutcome?>(null)
    val refreshStateView: StateFlow<LoginOutcome?> = refreshState

    fun loginRefresh() {
        // Launched in viewModelScope, so a refresh still running is cancelled when the view model
        // is cleared.
        viewModelScope.launch {
            LoginRefreshCoroutine(this@LoginViewModel)()
        }
    }

    val loginState: MutableStateFlow<LoginResult?> = MutableStateFlow(null)

    val loginStateView: StateFlow<LoginResult?> = loginState

    fun login(username: String, password: String, code: String?, otpId: String?) {
        // Resetting to Idle first replaces the previous result while the request runs, and
        // loginEventOf maps Idle to no event.
        loginState.value = LoginResult.Idle
        viewModelScope.launch {
            // A null code or otpId is sent as an empty string.
            val result = repository.login(username, password, code.orEmpty(), otpId.orEmpty())
            when (result) {
                is NetworkResult.Success -> {
                    val otpIdValue = result.response?.data?.otpId
                    // A valid otpId means a second factor is required: the returned tokens are
                    // saved now and the screen is sent to code entry; otherwise the login is
                    // reported with the current SessionManager.isAuthorized.
                    if (isValid(otpIdValue)) {
                        val data = result.response?.data
                        SessionManager.saveSession(data?.accessToken, data?.refreshToken)
                        loginState.value = LoginResult.SuccessWithOtp(result.response?.data, result.response?.message)
                    } else {
                        loginState.value = LoginResult.Success(
                            isLogin = SessionManager.isAuthorized,
                            data = result.response?.data,
                            message = result.response?.message
                        )
                    }
                }
                is NetworkResult.Failure -> {
                    val error = result.error
                    val response = result.response

                    if (error is ApiError.SupplyError) {
                        val supplyReason = error.reason

                        // Supply reason 2 with a decodable user id and a non-empty agreements list
                        // means agreements must be accepted first; the tokens are passed in the
                        // result rather than saved here, and the remaining error handling is
                        // skipped.
                        if (supplyReason == 2) {
                            val loginData = response?.data

                            if (loginData != null) {
                                val accessToken = loginData.accessToken
                                val refreshToken = loginData.refreshToken.orEmpty()
                                val agreements = loginData.agreements
                                val userId = decodeToken(accessToken).userId

                                if (!userId.isNullOrEmpty() && !agreements.isNullOrEmpty()) {
                                    loginState.value = LoginResult.MissedAgreements(
                                        accessToken = accessToken!!,
                                        refreshToken = refreshToken,
                                        userId = userId
                                    )
                                    return@launch
                                }
                            }
                        }
                    }

                    val errorMessage = error.message
                    val errorCode = response?.messageCode

                    // a matching case without the text it needs falls back to the generic error below
                    when {
                        // Branches are tried in order and only the first match runs, so a response
                        // whose message is invalid_username_or_password is reported as a plain
                        // Error even if its messageCode is IDT21.
                        response?.message == "invalid_username_or_password" -> {
                            if (errorMessage != null) {
                                loginState.value = LoginResult.Error(message = errorMessage, messageCode = errorCode)
                                return@launch
                            }
                        }

                        errorCode == "IDT47" -> {
                            if (errorMessage != null) {
                                loginState.value = LoginResult.Error(message = errorMessage, messageCode = errorCode)
                                return@launch
                            }
                        }

                        // The OTP codes IDT21, IDT5, IDT20 and IDT2 each map to their own result
                        // type and take their text from the response message, unlike the two cases
                        // above, which use the error's message.
                        errorCode == "IDT21" -> {
                            val message = response?.message
                            if (message != null) {
                                loginState.value = LoginResult.WrongOtpInputError(message)
                                return@launch
                            }
                        }

                        errorCode == "IDT5" -> {
                            val message = response?.message
                            if (message != null) {
                                loginState.value = LoginResult.WrongOtpForThreeTimesError(message)
                                return@launch
                            }
                        }

                        errorCode == "IDT20" -> {
                            val message = response?.message
                            if (message != null) {
                                loginState.value = LoginResult.OtpBlockError(message)
                                return@launch
                            }
                        }

                        errorCode == "IDT2" -> {
                            val message = response?.message
                            if (message != null) {
                                loginState.value = LoginResult.OtpTimeOutError(message)
                                return@launch
                            }
                        }

                        // A failure carrying a user id is handled as a guest login: the id goes
                        // into SessionManager and prefs, and CallAuthWithGuestJob runs in a new
                        // viewModelScope coroutine that is not a child of this one, so returning
                        // at once does not cancel it; loginState stays Idle.
                        isValid(response?.data?.userId) -> {
                            SessionManager.guestUserId = response?.data?.userId
                            SessionManager.prefs.save("user_id_guest", response?.data?.userId, false)

                            viewModelScope.launch {
                                CallAuthWithGuestJob(this@LoginViewModel)()
                            }
                            return@launch
                        }
                    }

                    // Every other failure, including a matched case that lacked its text, gets the
                    // message ServiceErrorMessages builds from the whole result.
                    val factor = ServiceErrorMessages.toErrorMessage(result)
                    loginState.value = LoginResult.Error(factor)
                }
            }
        }
    }

    /**
     * Both counters start at 180 but are separate: remainingTime reflects only timerSecondsState,
     * while getSelectedPhone changes only the plain timerSeconds field.
     */
    val timerSecondsState = MutableStateFlow(180L)

    var timerSeconds = 180L

    val timerSecondsFlow = timerSecondsState.asStateFlow()

    internal var refreshJob: Job? = null
    internal var pendingJob: Job? = null

    val formState = MutableStateFlow(FormState())
    val formFlow = formState.asStateFlow()

    val selectedPhoneState = MutableStateFlow(SelectedPhoneState())
    val selectedPhoneFlow = selectedPhoneState.asStateFlow()

    private var selectedPhoneJob: Job? = null

    fun getSelectedPhone(selectedPhone: SelectedPhone) {
        // Cancelling the previous collection leaves only the latest phone choice writing
        // selectedPhoneState.
        selectedPhoneJob?.cancel()
        selectedPhoneJob = getSelectedPhoneUseCase.executeGetSelectedPhone(selectedPhone)
            .onEach { result ->
                when (result) {
                    is Resource.Success -> {
                        // The OTP expiry from the response replaces timerSeconds, e.g. otpExpire
                        // 120 gives 120L; a missing value keeps the current count.
                        timerSeconds = result.data?.otpExpire?.toLong() ?: timerSeconds
                        selectedPhoneState.value =
                            SelectedPhoneState(data = result.data)
                    }

                    is Resource.Error -> {
                        selectedPhoneState.value =
                            SelectedPhoneState(error = result.message)
                    }

                    // Loading changes nothing, so the last success or error stays visible until
                    // the new result arrives.
                    Resource.Loading -> Unit
                }
            }
            .launchIn(viewModelScope)
    }

    /** The phone list of the second factor (GetPhoneJob writes it; the screen reads it as phoneNumberList). */
    val phoneState = MutableStateFlow<PhoneState?>(null)
    val phoneNumberList: StateFlow<PhoneState?> get() = phoneState

    /** What the login screen reacts to after a login attempt. */
    val loginEvent = MutableSharedFlow<LoginEvent>()

    /**
     * Reads timerSecondsState, so it changes only when that flow is written, not when timerSeconds
     * is.
     */
    val remainingTime: StateFlow<Long> get() = timerSecondsFlow

    fun loadSelectedPhone(selectedPhone: SelectedPhone) = getSelectedPhone(selectedPhone)

    /** Restarts the code's countdown (TwoDimensionAuthJob). */
    fun startCountdown() {
        // lazyOf wraps the already-built view model, so the job receives it without deferring any
        // construction.
        viewModelScope.launch { TwoDimensionAuthJob(lazyOf(this@LoginViewModel))() }
    }

    /**
     * Declared after loginState and loginEvent, so both are initialized when collection starts;
     * the initial null maps to no event. loginEvent has no replay, so an event emitted while
     * nothing collects is lost. A Success that carries a non-empty message is shown as an error
     * event, e.g. message "x" becomes LoginEvent.Error("x").
     */
    init {
        loginState.onEach { result -> loginEventOf(result)?.let { loginEvent.emit(it) } }.launchIn(viewModelScope)
    }

    /** What the screen shows for a login result (as LoginStateCollector maps it); Idle and MissedAgreements show nothing. */
    private fun loginEventOf(result: LoginResult?): LoginEvent? = when (result) {
        is LoginResult.Success ->
            if (result.message.isNullOrEmpty()) LoginEvent.Success("BottomNavigationBar") else LoginEvent.Error(result.message)
        is LoginResult.SuccessWithOtp -> LoginEvent.OtpRequired(result.data?.otpId.orEmpty(), result.message.orEmpty())
        is LoginResult.WrongOtpInputError -> LoginEvent.InvalidOtp
        is LoginResult.WrongOtpForThreeTimesError -> LoginEvent.Locked(result.message.orEmpty())
        is LoginResult.OtpBlockError -> LoginEvent.Locked(result.message.orEmpty())
        is LoginResult.OtpTimeOutError -> LoginEvent.Error(result.message.orEmpty())
        is LoginResult.Error -> LoginEvent.Error(result.message)
        else -> null
    }
}
