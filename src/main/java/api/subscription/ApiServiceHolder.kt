/*
 * Holds a ServiceLazy built for the SubscriptionApi interface.
 */
package api.subscription

import app.network.ServiceLazy

class ApiServiceHolder {

    val service = ServiceLazy(SubscriptionApi::class, 1)
}
