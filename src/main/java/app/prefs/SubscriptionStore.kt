package app.prefs

import android.content.SharedPreferences
import app.subscription.Subscription

object SubscriptionStore {

    /**
     * Opens the preferences file named after the package in private mode (0). It throws if
     * Storage._context.get() returns null.
     */
    object PreferencesProvider : () -> SharedPreferences {
        override fun invoke(): SharedPreferences {
            val storage = Storage
            val context = storage._context.get()!!
            val packageName = storage._context.get()!!.getPackageName()
            return context.getSharedPreferences(packageName, 0)
        }
    }

    /**
     * Resolved on first access, so Storage's context must be set before loadSubscription runs.
     */
    private val preferences: SharedPreferences by lazy(PreferencesProvider)

    fun loadSubscription(): Subscription? {
        val key = "telnenix_subscription"

        return try {
            val kClass = Subscription::class
            val cast = when (kClass) {
                String::class -> preferences.getString(key, null)
                Int::class -> preferences.getInt(key, -1)
                Boolean::class -> preferences.getBoolean(key, false)
                Float::class -> preferences.getFloat(key, -1f)
                Long::class -> preferences.getLong(key, -1L)
                else -> {
                    // Subscription is stored as a JSON string. A missing key gives null and skips
                    // parsing.
                    val jsonValue = preferences.getString(key, null)
                    try {
                        jsonValue?.let {
                            val config = GsonProvider.getJsonConfig()
                            config.fromJson<Subscription?>(it, (SubscriptionTypeToken()).getType())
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
            // A missing key, bad JSON or any thrown error all return null instead of propagating.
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
