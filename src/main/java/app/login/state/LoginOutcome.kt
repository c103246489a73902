/*
 * Sealed login outcome: Success holds a login flag, a nullable response and a message; Error holds
 * a required message plus optional flags.
 */
package app.login.state

import com.seltaria.pazarama.PazaramaTedarikApp.domain.model.login.LoginResponse

sealed class LoginOutcome {
    data class Success(
        val isLogin: Boolean,
        val data: LoginResponse?,
        val message: String?
    ) : LoginOutcome()

    data class Error(
        val message: String,
        val isInvalidInput: Boolean = false,
        val messageCode: String? = null
    ) : LoginOutcome()
}
