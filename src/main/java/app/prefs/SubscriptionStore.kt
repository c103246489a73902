/*
 * Reads the stored Subscription back from the app's package-named SharedPreferences, where it is
 * kept as JSON text under a fixed key. loadSubscription returns null when nothing is stored, when
 * the JSON cannot be parsed or when anything else throws, printing the stack trace in each failure
 * case.
 */
package app.prefs

import android.content.SharedPreferences
import app.subscription.Subscription
import app.json.GsonProvider
import common.AppContextHolder

object SubscriptionStore {

    /**
     * Opens the preferences file named after the package in private mode (0). It throws if
     * the app's context holder is unset.
     */
    object PreferencesProvider : () -> SharedPreferences {
        override fun invoke(): SharedPreferences {
            val context = AppContextHolder.context
            return context.getSharedPreferences(context.packageName, 0)
        }
    }

    /**
     * Opened on each access, from the context the app sets at start.
     */
    private val preferences: SharedPreferences get() = PreferencesProvider()

    fun loadSubscription(): Subscription? {
        val key = "telnenix_subscription"

        return try {
            val kClass = Subscription::class
            // Subscription::class equals none of the primitive classes listed, so the else branch
            // is the one taken and the value is read as a JSON string.
            val cast = when (kClass) {
                String::class -> preferences.getString(key, null)
                Int::class -> preferences.getInt(key, -1)
                Boolean::class -> preferences.getBoolean(key, false)
                Float::class -> preferences.getFloat(key, -1f)
                Long::class -> preferences.getLong(key, -1L)
                else -> {
                    val jsonValue = preferences.getString(key, null)
                    try {
                        // A missing key yields null without calling Gson; a parse failure is
                        // caught just below and also yields null.
                        jsonValue?.let {
                            GsonProvider.getGson().fromJson<Subscription?>(it, SubscriptionTypeToken().type)
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        null
                    } catch (ex: Throwable) {
                        ex.printStackTrace()
                        null
                    }
                }
            }
            // The safe cast turns any non-Subscription result into null instead of throwing.
            cast as? Subscription
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        } catch (ex: Throwable) {
            ex.printStackTrace()
            null
        }
    }
}
