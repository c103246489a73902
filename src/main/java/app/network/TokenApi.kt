/*
 * Declares the token endpoint calls, which return plain Retrofit Calls rather than suspend
 * functions.
 */
package app.network

import com.seltaria.pazarama.PazaramaTedarikApp.data.network.response.PazaramaSupplyResponse
import com.seltaria.pazarama.PazaramaTedarikApp.domain.model.login.LoginResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

interface TokenApi {
    /**
     * Nothing is sent until the caller executes or enqueues the returned Call.
     */
    @POST("connect/token")
    @FormUrlEncoded
    fun requestToken(
        @Header("Authorization") accessToken: String,
        @Field("grant_type") grantType: String,
        @Field("scope") scope: String,
    ): Call<PazaramaSupplyResponse<LoginResponse>>

    /**
     * Posts to the same endpoint as requestToken but sends refresh_token in place of scope.
     */
    @POST("connect/token")
    @FormUrlEncoded
    fun refreshToken(
        @Header("Authorization") accessToken: String,
        @Field("grant_type") grantType: String,
        @Field("refresh_token") refreshToken : String): Call<PazaramaSupplyResponse<LoginResponse>>
}
