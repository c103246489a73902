package api.subscription

import app.network.ServiceLazy as InterceptorFactory

class ApiServiceHolder {

    /**
     * Each holder builds its own SubscriptionApi factory when it is constructed.
     */
    val service = InterceptorFactory(SubscriptionApi::class, 1)
}
