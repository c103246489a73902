package app.login.state

/** A login attempt's outcome as the login screen shows it. */
sealed class LoginEvent {
    data class Success(val route: String) : LoginEvent()
    data class OtpRequired(val otpId: String, val message: String) : LoginEvent()
    object InvalidOtp : LoginEvent()
    data class Locked(val message: String) : LoginEvent()
    data class Error(val message: String) : LoginEvent()
}
