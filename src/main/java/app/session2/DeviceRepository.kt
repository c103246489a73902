package app.session2

/** The SDK's device repository, as DeviceIdUseCase resolves it. */
class DeviceRepository
