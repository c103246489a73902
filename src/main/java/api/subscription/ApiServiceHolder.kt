package api.subscription

import network.InterceptorFactory

class ApiServiceHolder {

    /**
     * Each holder builds its own SubscriptionApi factory when it is constructed.
     */
    val service = InterceptorFactory(SubscriptionApi::class, 1)
}
