package app.login.state

import com.seltaria.pazarama.PazaramaTedarikApp.data.network.response.PazaramaSupplyResponse
import com.seltaria.pazarama.PazaramaTedarikApp.domain.model.login.LoginResponse

/** The guest token step of the second factor (PhoneUseCase.getUserToken). */
sealed class OtpResult {
    data class Success(val data: PazaramaSupplyResponse<LoginResponse>) : OtpResult()
    data class Error(val message: String) : OtpResult()
}
