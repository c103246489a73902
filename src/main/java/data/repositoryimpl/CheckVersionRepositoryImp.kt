/*
 * Requests version data from the menu API under the API base URL and returns only the data field
 * inside the response. The Success or Failure case and the error are kept.
 */
package data.repositoryimpl

import com.seltaria.pazarama.PazaramaTedarikApp.domain.model.checkVersion.CheckVersion
import app.network.MenuApi
import network.result.NetworkResult
import notify.BaseUrls
import repository.CheckVersionRepository

class CheckVersionRepositoryImp(private val pazaramaService: MenuApi):CheckVersionRepository {
    override suspend fun checkVersion(): NetworkResult<CheckVersion?> {
        // Environments 0, 1 and 2 all resolve to apiBaseUrl(). Any other value throws before a
        // request is made.
        val endPoint = when (BaseUrls.environment) {
            0, 1 -> BaseUrls.apiBaseUrl()
            2 -> BaseUrls.apiBaseUrl()
            else -> throw NoWhenBranchMatchedException()
        }
        return when (val result = pazaramaService.checkVersion(endPoint + "version/checkVersionV2")) {
            is NetworkResult.Success -> NetworkResult.Success(result.response?.data)
            is NetworkResult.Failure -> NetworkResult.Failure(
                error = result.error,
                response = result.response?.data
            )
        }
    }

}
