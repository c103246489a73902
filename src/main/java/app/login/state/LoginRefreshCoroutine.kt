/*
 * Refreshes the login session with the stored refresh token and reports the outcome through the
 * view model's refreshState. invoke moves the work onto Dispatchers.IO, where the inner worker
 * makes the token call, saves any returned tokens into SessionManager and publishes a success or
 * error outcome. IO failures during the call become fixed error outcomes.
 */
package app.login.state

import app.auth2.SessionManager
import app.network.ApiModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import notify.BaseUrls
import java.io.EOFException
import java.io.IOException

class LoginRefreshCoroutine(private val viewModel: LoginViewModel) {

    private class LoginRefreshWorker(private val viewModel: LoginViewModel) {

        suspend fun refresh() {
            val responseJson = run {
                val api = ApiModule.tokenApi.value
                // fails when no environment is configured
                BaseUrls.authEnvironment!!
                // execute() runs the request on the calling thread and returns the response
                // directly, which is why invoke wraps the work in withContext(Dispatchers.IO).
                val response = api.refreshToken(
                    accessToken = BaseUrls.clientKey(),
                    grantType = "refresh_token",
                    refreshToken = SessionManager.refreshToken
                ).execute()
                response
            }

            val body = responseJson.body()

            if (responseJson.isSuccessful) {

                // The login flag follows the HTTP status alone, so a successful response without
                // data still marks the user as logged in.
                SessionManager.updateLoginState(true)

                if (body?.data != null) {

                    SessionManager.saveSession(
                        body.data?.accessToken,
                        body.data?.refreshToken
                    )

                    viewModel.refreshState.value = LoginOutcome.Success(
                        SessionManager.isAuthorized,
                        body.data,
                        body.message
                    )
                } else {
                    // With no userMessage in the body the let yields null, so refreshState is
                    // reset to null rather than holding an error.
                    viewModel.refreshState.value = body?.userMessage?.let {
                        LoginOutcome.Error(it, messageCode = body.messageCode)
                    }
                }
            } else {

                // A failed refresh first ends the session through the module listener when one is
                // set.
                BaseUrls.moduleListener?.logout()
                viewModel.refreshState.value = body?.userMessage?.let {
                    LoginOutcome.Error(it, messageCode = body.messageCode)
                }
            }
        }
    }

    suspend operator fun invoke() {
        try {
            withContext(Dispatchers.IO) {
                LoginRefreshWorker(viewModel).refresh()
            }
        } catch (e: EOFException) {
            viewModel.refreshState.value = LoginOutcome.Error(
                "Bağlantı kesildi, lütfen tekrar deneyin.",
                messageCode = "EOF_EXCEPTION"
            )
        } catch (e: IOException) {
            viewModel.refreshState.value = LoginOutcome.Error(
                "Ağ hatası, lütfen tekrar deneyin.",
                messageCode = "IO_EXCEPTION"
            )
        }
    }
}
