/*
 * Posts the given device subscription through the service held by ApiServiceHolder and hands back
 * the Retrofit Response as it is.
 */
package subscription.usecase

import api.subscription.ApiServiceHolder
import app.subscription.Subscription
import app.usecase.UseCase
import app.di.InjectedLazy
import retrofit2.Response

class SubscriptionUseCase : UseCase<SubscriptionUseCase.Params,Response<Unit>>(){

    /**
     * The holder is resolved through InjectedLazy, not when the use case is constructed.
     */
    private val serviceProvider by InjectedLazy(ApiServiceHolder::class)

    data class Params(
        val subscription:Subscription
    )

    override suspend fun executeSuspend(params: Params):Response<Unit> {
        return serviceProvider.service.value.postDeviceSubscription(params.subscription)
    }

}
