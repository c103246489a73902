/*
 * Exposes one lazily created InAppApi service wrapped in ServiceLazy.
 */
package app.api

import app.network.ServiceLazy

class InAppEventServiceHolder {

    val eventService: ServiceLazy<InAppApi> = ServiceLazy(InAppApi::class, 3)
}
