/*
 * Holds one ServiceLazy per API interface, each built in init from an interface class and a
 * number.
 */
package w7

import app.network.ServiceLazy

class ApiServices {

    val mobileOpenService: ServiceLazy<MobileOpenApi>
    val eventService: ServiceLazy<EventApi>

    init {
        eventService = ServiceLazy(EventApi::class, 2)
        mobileOpenService = ServiceLazy(MobileOpenApi::class, 1)
    }
}
