/*
 * Declares suspend Retrofit calls for the login flow: a form-encoded token request, then the
 * user's phone lookup and the confirm-code send, each taking the Authorization header value from
 * the caller.
 */
package app.network

import com.seltaria.pazarama.PazaramaTedarikApp.data.network.response.PazaramaSupplyResponse
import com.seltaria.pazarama.PazaramaTedarikApp.data.remote.PhoneDto
import com.seltaria.pazarama.PazaramaTedarikApp.data.remote.SelectedPhoneDto
import com.seltaria.pazarama.PazaramaTedarikApp.domain.model.login.LoginResponse
import com.seltaria.pazarama.PazaramaTedarikApp.domain.model.login.SelectedPhone
import com.seltaria.pazarama.PazaramaTedarikApp.domain.model.login.UserId
import network.result.NetworkResult
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

interface AuthApi2 {
    /**
     * Sends every argument as a form field, plus the secret as the Authorization header;
     * "connect/token" resolves against the base URL's path.
     */
    @POST("connect/token")
    @FormUrlEncoded
    suspend fun login (
        @Header("Authorization") secret : String,
        @Field("username") username : String,
        @Field("password") password : String,
        @Field("otpCode") otpCode : String,
        @Field("otpId") otpId : String,
        @Field("grant_type") grant: String,
        @Field("scope") scope: String,
        @Field("guest_id") guiId: String,
    ):  NetworkResult<PazaramaSupplyResponse<LoginResponse>>

    @POST("User/getUserPhoneList")
    suspend fun getUserPhones(@Header("Authorization")  token : String, @Body userId: UserId) :
            NetworkResult<PazaramaSupplyResponse<PhoneDto>>

    /**
     * The leading slash makes Retrofit resolve this against the host root, dropping any path in
     * the base URL, unlike getUserPhones.
     */
    @POST("/User/sendConfirmCode")
    suspend fun sendConfirmCode(@Header("Authorization")  token : String,
                                @Body selectedPhone: SelectedPhone) :
            NetworkResult<PazaramaSupplyResponse<SelectedPhoneDto>>
}
