package store

import app.subscription.Subscription

/** The stored subscription, read on first use. */
class SubscriptionStore {
    val data: Lazy<SubscriptionData> = lazy { SubscriptionData(app.prefs.SubscriptionStore.loadSubscription()) }
}

class SubscriptionData(val subscription: Subscription?)
