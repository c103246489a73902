package app.session2

import app.di.InjectedLazy
import app.session.SessionHolder
import app.usecase.UseCase

class DeviceIdUseCase : UseCase<DeviceIdUseCase.Params, Any?>() {
    data class Params(
        val route: Any?,
        val token: Any?,
        val deviceId: Any?
    )

    val sessionHolder = InjectedLazy<SessionHolder>(SessionHolder::class)

    override suspend fun executeSuspend(params: Params): Any? {
        /**
         * The session holder and its device repository are resolved before the throw, so their
         * lazy setup still runs on every call.
         */
        val repository: DeviceRepository = sessionHolder.value.deviceRepository.value
        // The device id passed on here is always null, which fails the non-null parameter check.
        throw NullPointerException()
    }
}
