/*
 * Fetches a client-credentials token and saves it as the guest token, then restarts phone loading
 * for the stored guest user. If the request fails, it publishes the server's message as a login
 * error instead. CallAuthWithGuestJob only moves the work to the IO dispatcher and hands off to
 * GuestAuth. GuestAuth reads and replaces the view model's refreshJob, authUseCase and loginState.
 */
package app.login.state

import androidx.lifecycle.viewModelScope
import app.auth2.SessionManager
import notify.BaseUrls
import app.network.ApiModule
import usecase.PhoneCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

internal class CallAuthWithGuestJob(
    private val viewModel: LoginViewModel,
) {
    suspend operator fun invoke() {
        // Retrofit's execute() blocks the calling thread, so the whole request and the preference
        // write run on Dispatchers.IO.
        withContext(context = Dispatchers.IO) { GuestAuth(viewModel).invoke() }
    }

    internal class GuestAuth(
        private val viewModel: LoginViewModel,
    ) {
        suspend operator fun invoke() {
            val requestTokenResult =
                ApiModule.tokenApi.value.requestToken(
                    accessToken = BaseUrls.clientKey(),
                    grantType = "client_credentials",
                    scope = "merchantgatewayapi.fullaccess",
                ).execute()
            val body = requestTokenResult.body()
            // All three must hold: HTTP success, a non-null body and the body's own success flag;
            // anything else falls to the error branch.
            if (requestTokenResult.isSuccessful && body != null && body.success) {
                // Store the guest token, then reload the phone data for the stored user.
                val guestUserId = SessionManager.getGuestUserId()
                // The token is null when body.data is null, and that null is what gets stored.
                val token = body.data?.accessToken
                SessionManager.storedUserName = token
                SessionManager.getPrefs().putString(
                    key = "user_guest_token",
                    value = token,
                    useEncryption = false,
                )
                if (guestUserId != null) {
                    // The earlier collector is cancelled first so only one flow writes phoneState
                    // at a time.
                    viewModel.refreshJob?.cancel()
                    val refreshJob =
                        viewModel.authUseCase?.let { useCase ->
                            flow(PhoneCoroutine(useCase, guestUserId))
                                .onEach { GetPhoneJob(viewModel).invoke(it) }
                                .launchIn(viewModel.viewModelScope)
                        }
                    // If authUseCase is null, refreshJob becomes null, so no refresh job remains
                    // after the cancel above.
                    viewModel.refreshJob = refreshJob
                }
            } else {
                // Without a userMessage, error is null, and loginState is cleared rather than set
                // to an error.
                val error: LoginResult? =
                    body?.userMessage?.let { msg ->
                        LoginResult.Error(
                            message = msg,
                            messageCode = body.messageCode,
                        )
                    }
                viewModel.loginState.value = error
            }
        }
    }
}
