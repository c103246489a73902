/*
 * Sends the chosen phone to the auth API's confirm-code call, authorised with the guest token, and
 * returns only the data field of the reply. It reads and fills the same SessionManager.guestToken
 * cache from the same "user_guest_token" preference as the phone lookup. Whichever of the two runs
 * first loads the token for both.
 */
package data.repositoryimpl

import com.seltaria.pazarama.PazaramaTedarikApp.data.remote.SelectedPhoneDto
import com.seltaria.pazarama.PazaramaTedarikApp.domain.model.login.SelectedPhone
import app.auth2.SessionManager
import app.network.AuthApi2
import network.result.NetworkResult
import repository.SelectedPhoneRepository

class SelectedPhoneRepositoryImp(private val pazaramaAuthService: AuthApi2) : SelectedPhoneRepository {
    override suspend fun saveSelectedPhone(selectedPhone: SelectedPhone): NetworkResult<SelectedPhoneDto?> {
        // the guest token is loaded from the preferences the first time it is needed
        if (SessionManager.guestToken == null) {
            SessionManager.guestToken =
                SessionManager.preferences().sharedPreferences.getString("user_guest_token", null)
        }
        // Success and Failure keep their case, and only the inner data, possibly null, is
        // forwarded.
        return when (val result = pazaramaAuthService.sendConfirmCode(
                "Bearer ${SessionManager.guestToken}",
                selectedPhone
            )
        ) {
            is NetworkResult.Success -> NetworkResult.Success(result.response?.data)
            is NetworkResult.Failure -> NetworkResult.Failure(
                error = result.error,
                response = result.response?.data
            )
        }
    }
}
