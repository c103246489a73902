/*
 * Returns the SDK parameters for an integration key by passing the key from Params to the injected
 * integration repository's fetch call and returning its result unchanged.
 */
package app.integration

import app.usecase.UseCase
import app.di.InjectedLazy
import repository.IntegrationRepositoryHolder
import s7.SdkParameters

/**
 * Use case that fetches integration data for an integration key.
 */
class FetchIntegrationUseCase : UseCase<FetchIntegrationUseCase.Params, SdkParameters>() {

    private val repository by InjectedLazy(IntegrationRepositoryHolder::class)

    override suspend fun executeSuspend(parameter: Params): SdkParameters {
        return repository.repository.value.fetch(parameter.integrationKey)
    }

    data class Params(val integrationKey: String)
}
