/*
 * Logs a user in through the auth API with the password grant and, on a plain token response,
 * stores the tokens in SessionManager. Failures pass through as Failure with their own error. A
 * success with neither an access token nor an otpId becomes a Failure with ApiError.Default(reason
 * = 1). A success carrying an otpId is returned unchanged and leaves the session untouched.
 * BaseUrls.authEnvironment must be set before calling.
 */
package data.repositoryimpl

import com.seltaria.pazarama.PazaramaTedarikApp.data.network.response.PazaramaSupplyResponse
import com.seltaria.pazarama.PazaramaTedarikApp.domain.model.login.LoginResponse
import app.auth2.SessionManager
import app.network.AuthApi2
import notify.BaseUrls
import network.result.ApiError
import network.result.NetworkResult
import app.network.AuthStorage

class AuthenticationRepositoryImp(private val pazaramaAuthService: AuthApi2): AuthStorage {

    override suspend fun login(
        username: String,
        password: String,
        secondFactorToken: String?,
        secondFactorCode: String?
    ): NetworkResult<PazaramaSupplyResponse<LoginResponse>> {

        // fails with a NullPointerException when no auth environment is set
        BaseUrls.authEnvironment!!

        // The guest id comes from the current SessionManager user, and null second-factor
        // arguments are sent as empty strings.
        val result = pazaramaAuthService.login(
            secret = BaseUrls.clientKey(),
            grant = "password",
            scope = "openid profile merchantgatewayapi.fullaccess offline_access",
            username = username,
            password = password,
            guiId = SessionManager.getUser()?.getGuestId().orEmpty(),
            otpCode = secondFactorToken.orEmpty(),
            otpId = secondFactorCode.orEmpty()
        )

        when (result) {
            is NetworkResult.Success -> {
                val response = result.response?.data
                // access token düzgün maplendi mi ?
                when {
                    // A null response makes both checks true. For example, accessToken "" with
                    // otpId null turns the success into a failure.
                    response?.accessToken.isNullOrEmpty() && response?.otpId.isNullOrEmpty() -> {
                        return NetworkResult.Failure(
                            response = result.response, error = ApiError.Default(reason = 1)
                        )
                    }

                    // This branch is reached only when a token or an otpId is present, so an empty
                    // otpId here means an access token arrived. When otpId is set, nothing is
                    // saved and the method falls through to the final return.
                    response?.otpId.isNullOrEmpty() -> {
                        SessionManager.saveSession(response?.accessToken, response?.refreshToken)
                        // Name and email are cleared in memory and in preferences, so values from
                        // an earlier login do not linger.
                        SessionManager.storedFullName = null
                        SessionManager.preferences().put("key_stored_full_name", null, false)
                        SessionManager.storedEmail = null
                        SessionManager.preferences().put("key_stored_email", null, false)
                    }
                }
            }
            is NetworkResult.Failure -> {
                return NetworkResult.Failure(
                    response = result.response, error = result.error
                )
            }
            else -> {
                return result
            }
        }
        return result
    }

}
