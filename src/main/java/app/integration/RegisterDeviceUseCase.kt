/*
 * Registers a device by passing the account name, contact key and device id from Params, by name,
 * to the injected integration repository's register call. Whatever that call returns is handed
 * back untyped as Any?.
 */
package app.integration

import app.usecase.UseCase
import app.di.InjectedLazy
import repository.IntegrationRepositoryHolder

/**
 * Use case that registers the account name, contact key and device id.
 */
class RegisterDeviceUseCase :
    UseCase<RegisterDeviceUseCase.Params, Any?>() {

    private val repository by InjectedLazy(IntegrationRepositoryHolder::class)

    override suspend fun executeSuspend(parameter: Params): Any? =
        repository.repository.value.register(
            accountName = parameter.accountName,
            contactKey = parameter.contactKey,
            deviceId = parameter.deviceId
        )

    data class Params(
        val accountName: String,
        val contactKey: String,
        val deviceId: String
    )
}
