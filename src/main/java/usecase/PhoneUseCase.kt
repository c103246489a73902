/*
 * Looks up operators for a phone number through PhoneRepository and emits them as a Flow of
 * Resource states: Loading first, then Success with a Pair of the operator list and the response
 * text, or Error. Failure and thrown exceptions both end as Error.
 */
package usecase

import com.seltaria.pazarama.PazaramaTedarikApp.domain.model.phone.Operators
import app.utils.CommonUtils
import repository.PhoneRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import network.result.NetworkResult
import ui.messages.ServiceErrorMessages
import resource.Resource

class PhoneUseCase(
    private val phoneRepository: PhoneRepository,
) {
    /**
     * phoneNumber is passed to the repository unchanged.
     */
    fun executeGetPhone(
        phoneNumber: String
    ): Flow<Resource<Pair<List<Operators>?, String?>>> = flow {
        try {
            emit(Resource.Loading)
            when (val response = phoneRepository.getPhone(phoneNumber)) {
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
                    // Unlike MenuUseCase, a null response gets no defaults: the Success carries
                    // Pair(null, null), so collectors must handle a null operator list and a null
                    // text.
                    emit(
                        Resource.Success(
                            Pair(
                                response.response?.let(CommonUtils::copyOperators),
                                response.response?.text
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
