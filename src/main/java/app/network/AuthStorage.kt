/*
 * Suspending contract for password login. The server's login answer comes back wrapped in
 * NetworkResult.
 */
package app.network

import com.seltaria.pazarama.PazaramaTedarikApp.data.network.response.PazaramaSupplyResponse
import com.seltaria.pazarama.PazaramaTedarikApp.domain.model.login.LoginResponse
import network.result.NetworkResult

/** Password login (data/repositoryimpl/AuthenticationRepositoryImp). */
interface AuthStorage {
    /**
     * Both second-factor values are nullable and may be passed as null.
     */
    suspend fun login(
        username: String,
        password: String,
        secondFactorToken: String?,
        secondFactorCode: String?
    ): NetworkResult<PazaramaSupplyResponse<LoginResponse>>
}
