package w7

import app.network.ServiceLazy as ServiceProxy

class ApiServices {

    /**
     * Both proxies are created once per ApiServices and never reassigned.
     */
    val mobileOpenService: ServiceProxy<MobileOpenApi>
    val eventService: ServiceProxy<EventApi>

    init {
        eventService = ServiceProxy(EventApi::class, 2)
        mobileOpenService = ServiceProxy(MobileOpenApi::class, 1)
    }
}
