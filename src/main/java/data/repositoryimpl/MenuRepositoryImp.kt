/*
 * Fetches the menu from the menu API and returns only the data field of the response body, keeping
 * the Success or Failure case and the error. A missing body yields null data.
 */
package data.repositoryimpl

import com.seltaria.pazarama.PazaramaTedarikApp.data.remote.MenuDto
import app.network.MenuApi
import network.result.NetworkResult
import repository.LocalDataSource

class MenuRepositoryImp(private val pazaramaService: MenuApi) : LocalDataSource {

    override suspend fun getMenu(): NetworkResult<MenuDto?> {
        return when (val result = pazaramaService.getMenu()) {
            is NetworkResult.Success -> NetworkResult.Success(result.response?.data)
            is NetworkResult.Failure -> NetworkResult.Failure(
                error = result.error,
                response = result.response?.data
            )
        }
    }
}
