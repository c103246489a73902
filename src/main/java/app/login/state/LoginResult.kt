/*
 * Sealed set of login states, from Idle through plain and OTP-step success to several error cases,
 * each error keeping a message and an optional code.
 */
package app.login.state

import com.seltaria.pazarama.PazaramaTedarikApp.domain.model.login.LoginResponse

sealed class LoginResult {
    /**
     * Stateless singleton, so every reference shares one instance.
     */
    object Idle : LoginResult()

    data class Success(
        val isLogin: Boolean,
        val data: LoginResponse?,
        val message: String?
    ) : LoginResult()

    data class SuccessWithOtp(
        val data: LoginResponse?,
        val message: String?
    ) : LoginResult()

    data class Error(
        val message: String,
        val isInvalidInput: Boolean = false,
        val messageCode: String? = null
    ) : LoginResult()

    /**
     * The four OTP error cases share one shape, a nullable message and an optional code, and
     * differ only by type.
     */
    data class WrongOtpInputError(
        val message: String?,
        val messageCode: String? = null
    ) : LoginResult()

    data class WrongOtpForThreeTimesError(
        val message: String?,
        val messageCode: String? = null
    ) : LoginResult()

    data class OtpTimeOutError(
        val message: String?,
        val messageCode: String? = null
    ) : LoginResult()

    data class OtpBlockError(
        val message: String?,
        val messageCode: String? = null
    ) : LoginResult()

    /**
     * Only case carrying non-null tokens and a user id.
     */
    data class MissedAgreements(
        val accessToken: String,
        val userId: String,
        val refreshToken: String
    ) : LoginResult()
}
