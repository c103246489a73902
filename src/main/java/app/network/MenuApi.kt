/*
 * Declares the menu and version-check calls, both wrapped in NetworkResult.
 */
package app.network

import com.seltaria.pazarama.PazaramaTedarikApp.data.network.response.PazaramaSupplyResponse
import com.seltaria.pazarama.PazaramaTedarikApp.data.remote.MenuDto
import com.seltaria.pazarama.PazaramaTedarikApp.domain.model.checkVersion.CheckVersion
import network.result.NetworkResult
import retrofit2.http.GET
import retrofit2.http.Url

interface MenuApi {
    @GET("mobile/seller/menu")
    suspend fun getMenu(): NetworkResult<PazaramaSupplyResponse<MenuDto>>
    @GET
    suspend fun checkVersion(@Url url : String): NetworkResult<PazaramaSupplyResponse<CheckVersion>>
}
