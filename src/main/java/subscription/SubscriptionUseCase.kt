/*
 * Reads the current subscription data from an injected SubscriptionStore inside executeSuspend,
 * whose Nothing return type means a call never completes normally.
 */
package subscription

import app.usecase.UseCase
import app.di.InjectedLazy
import store.SubscriptionData
import store.SubscriptionStore

class SubscriptionUseCase: UseCase<SubscriptionUseCase.Params, Nothing>() {

    private val repository by InjectedLazy(SubscriptionStore::class)

    override suspend fun executeSuspend(params: Params): Nothing {
        val value: SubscriptionData = repository.data.value

        // Always fails once the stored subscription data has been read.
        throw NullPointerException()
    }

    /**
     * All three fields default to null and are typed Any?, and executeSuspend reads none of them.
     */
    data class Params(
        val account : Any? = null,
        val subscription : Any? = null,
        val tags : Any? = null
    )


}
