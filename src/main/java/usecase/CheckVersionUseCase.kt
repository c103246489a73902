/*
 * Wraps one repository version check in a cold Flow that emits Loading and then a single Success
 * carrying the response or an Error carrying a message, and it does this again on each collection.
 */
package usecase

import com.seltaria.pazarama.PazaramaTedarikApp.domain.model.checkVersion.CheckVersion
import repository.CheckVersionRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import network.result.NetworkResult
import ui.messages.ServiceErrorMessages
import resource.Resource

class CheckVersionUseCase(
    private val checkVersionRepository: CheckVersionRepository
) {
    fun executeGetVersion() : Flow<Resource<CheckVersion?>> = flow {
        try {
            emit(Resource.Loading)
            when (val result = checkVersionRepository.checkVersion()) {
                is NetworkResult.Failure -> {
                    // Failure results are turned into message text by ServiceErrorMessages rather
                    // than being passed to collectors as raw results.
                    emit(Resource.Error(ServiceErrorMessages.toErrorMessage(result)))
                }
                is NetworkResult.Success -> {
                    emit(Resource.Success(result.response))
                }
            }
        } catch (e: Exception) {
            // Exceptions from the repository call land here, and a null localizedMessage falls
            // back to the literal "Error".
            emit(Resource.Error(e.localizedMessage ?: "Error"))
        }
    }
}
