/*
 * Loads the menu from a LocalDataSource and reshapes it into a Triple of tab bar entries, seller
 * data and menu items, delivered as a Flow of Resource states. Collectors first get Loading, then
 * either Success with the Triple or Error with text from ServiceErrorMessages. Exceptions also
 * become Error.
 */
package usecase

import com.seltaria.pazarama.PazaramaTedarikApp.domain.model.manu.MenuData
import com.seltaria.pazarama.PazaramaTedarikApp.domain.model.manu.SellerData
import com.seltaria.pazarama.PazaramaTedarikApp.domain.model.manu.TabBar
import app.utils.CommonUtils
import repository.LocalDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import network.result.NetworkResult
import ui.messages.ServiceErrorMessages
import resource.Resource

class MenuUseCase(
    private val menuRepository: LocalDataSource,
) {
    fun executeGetMenu(): Flow<Resource<Triple<List<TabBar>, SellerData?, List<MenuData>>>> = flow {
        try {
            emit(Resource.Loading)
            when (val response = menuRepository.getMenu()) {
                is NetworkResult.Failure -> {
                    emit(
                        Resource.Error(
                            ServiceErrorMessages.toErrorMessage(
                                response
                            )
                        )
                    )
                }

                is NetworkResult.Success -> {
                    // A null response still counts as Success: both lists become empty and the
                    // seller data becomes null, so collectors never get null lists. The lists come
                    // from CommonUtils.copyTabBar and CommonUtils.copyMenuData applied to the
                    // response.
                    emit(
                        Resource.Success(
                            Triple(
                                response.response?.let(CommonUtils::copyTabBar) ?: emptyList(),
                                response.response?.sellerData,
                                response.response?.let(CommonUtils::copyMenuData) ?: emptyList()
                            )
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // A null localizedMessage falls back to the literal "Error".
            emit(Resource.Error(e.localizedMessage ?: "Error"))
        }
    }
}
