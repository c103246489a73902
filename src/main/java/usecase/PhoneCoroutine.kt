package usecase

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import resource.Resource

/** Emits the user's phone list (PhoneUseCase.executeGetPhone) into the collector it runs on. */
class PhoneCoroutine(private val useCase: PhoneUseCase, private val guestId: String) :
    suspend (FlowCollector<Resource<*>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Resource<*>>) {
        collector.emitAll(useCase.executeGetPhone(guestId))
    }
}
