package app.session

import app.session2.DeviceRepository

/** Holds the SDK's device repository, made on first use. */
class SessionHolder {
    val deviceRepository: Lazy<DeviceRepository> = lazy { DeviceRepository() }
}
