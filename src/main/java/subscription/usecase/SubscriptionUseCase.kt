package subscription.usecase

import api.subscription.ApiServiceHolder
import app.subscription.Subscription
import app.usecase.UseCase
import di.LazyInject
import network.result.NetworkResult

class SubscriptionUseCase : UseCase<SubscriptionUseCase.Params,NetworkResult<Void?>>(){

    /**
     * The service holder is resolved on first use, not when the use case is created.
     */
    private val serviceProvider by LazyInject(ApiServiceHolder::class)

    data class Params(
        val subscription:Subscription
    )

    override suspend fun executeSuspend(params: Params):NetworkResult<Void?> {
        // The network result is returned as is, failures included.
        return serviceProvider.service.postDeviceSubscription(params.subscription)
    }

}
