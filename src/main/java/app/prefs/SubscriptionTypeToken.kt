/*
 * Gson type token for Subscription, used by SubscriptionStore to parse stored JSON.
 */
package app.prefs

import app.subscription.Subscription
import com.google.gson.reflect.TypeToken

class SubscriptionTypeToken : TypeToken<Subscription>()
