/*
 * Passes a SelectedPhone to the repository's saveSelectedPhone and reports the outcome as a Flow
 * of Resource states. Collectors get Loading first, then Success with the returned
 * SelectedPhoneDto or Error with a message.
 */
package usecase

import com.seltaria.pazarama.PazaramaTedarikApp.domain.model.login.SelectedPhone
import com.seltaria.pazarama.PazaramaTedarikApp.data.remote.SelectedPhoneDto
import repository.SelectedPhoneRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import network.result.NetworkResult
import ui.messages.ServiceErrorMessages
import resource.Resource

class SelectedPhoneUseCase(
    private val selectPhoneRepository: SelectedPhoneRepository
) {
    fun executeGetSelectedPhone(selectedPhone: SelectedPhone) : Flow<Resource<SelectedPhoneDto?>> = flow {
        try {
            emit(Resource.Loading)
            // The call is saveSelectedPhone, even though the method is named
            // executeGetSelectedPhone.
            when (val result = selectPhoneRepository.saveSelectedPhone(selectedPhone)) {
                is NetworkResult.Failure -> {
                    emit(Resource.Error(ServiceErrorMessages.toErrorMessage(result)))
                }
                is NetworkResult.Success -> {
                    // The response may be null, which the nullable SelectedPhoneDto type allows.
                    emit(Resource.Success(result.response))
                }
            }
        } catch (e: Exception) {
            // Thrown exceptions become Error, and "Error" is used when localizedMessage is null.
            emit(Resource.Error(e.localizedMessage ?: "Error"))
        }
    }
}
