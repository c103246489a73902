/*
 * Receives a subscription once its identifiers are filled in, or a failure signal.
 */
package sdk.identity

import app.subscription.Subscription

interface IdentityCallback {
    fun onReady(subscription: Subscription)
    fun onFailed()
}
