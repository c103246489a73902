/*
 * Looks up the phone numbers for a guest id, using the guest token as a bearer credential. It
 * returns only the data field, keeping the Success or Failure case and the error. The token is
 * cached in SessionManager.guestToken, which the confirm-code repository fills the same way.
 */
package data.repositoryimpl

import com.seltaria.pazarama.PazaramaTedarikApp.data.remote.PhoneDto
import com.seltaria.pazarama.PazaramaTedarikApp.domain.model.login.UserId
import app.auth2.SessionManager
import app.network.AuthApi2
import network.result.NetworkResult
import repository.PhoneRepository

class PhoneRepositoryImp(private val pazaramaAuthService: AuthApi2) : PhoneRepository {

    override suspend fun getPhone(guestId: String): NetworkResult<PhoneDto?> {
        // the guest token is loaded from the preferences the first time it is needed
        if (SessionManager.guestToken == null) {
            SessionManager.guestToken =
                SessionManager.preferences().sharedPreferences.getString("user_guest_token", null)
        }
        // A token already cached in SessionManager wins over the stored preference. The guest id
        // is passed wrapped in UserId.
        return when (val result = pazaramaAuthService.getUserPhones(
                "Bearer ${SessionManager.guestToken}",
                UserId(guestId)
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
