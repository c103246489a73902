package app.prefs

import android.content.SharedPreferences
import app.auth2.SessionManager
import app.json.GsonProvider
import app.stats.VisitCountItem
import app.subscription.Subscription
import com.google.gson.reflect.TypeToken
import common.AppContextHolder
import prefs.PrefsKeys
import s7.SdkParameters
import java.lang.reflect.Type

/** The push SDK's view of its preferences: session times, visit counts, the subscription and the SDK parameters. */
object Session {
    /** True while the app's own activity runs (PzSupplyActivity sets it). */
    val isSessionActive: Boolean get() = SessionManager.sessionActive

    /** The SDK's preferences file, named after the package (the file SubscriptionStore reads). */
    @JvmStatic
    fun getPreferences(): SharedPreferences =
        AppContextHolder.context.let { it.getSharedPreferences(it.packageName, 0) }

    @JvmStatic
    fun getCurrentSubscription(): Subscription? = SubscriptionStore.loadSubscription()

    fun getUser(): String? = getCurrentSubscription()?.contactKey

    fun getToken(): String? = getCurrentSubscription()?.token

    /** The SDK parameters IdentityModule stored last. */
    fun getSessionConfig(): SdkParameters? = read(SdkPrefsKey.SDK_PARAMETERS, SdkParameters::class.java)

    /** Whether a notification's link opens in the app; null when the parameters don't say. */
    fun isOpenInApp(): Boolean? = getSessionConfig()?.openInApp

    fun getAppSessionId(): String = getPreferences().getString(SdkPrefsKey.APP_SESSION_ID.name, null).orEmpty()

    /** When the current app session ends (epoch ms). */
    fun getAppSessionTime(): Long = getPreferences().getLong(SdkPrefsKey.APP_SESSION_TIME.name, 0L)

    /** Visits per day, keyed by the day's midnight (epoch ms). */
    fun getVisitCounts(): MutableList<VisitCountItem> =
        read(SdkPrefsKey.VISIT_COUNTS, object : TypeToken<MutableList<VisitCountItem>>() {}.type) ?: ArrayList()

    /** When the session started (epoch s), as SessionTrackerImpl.markSessionStart stored it. */
    fun sessionStartTime(): Long = getPreferences().getLong(PrefsKeys.LAST_SESSION_START_TIME.name, 0L)

    fun clearStaleStartTime() = getPreferences().edit().remove(PrefsKeys.LAST_SESSION_START_TIME.name).apply()

    fun clearStaleVisitTime() = getPreferences().edit().remove(PrefsKeys.LAST_SESSION_VISIT_TIME.name).apply()

    fun saveSessionDuration(seconds: Long) = PrefsWriter.putValue(getPreferences(), "LAST_SESSION_DURATION", seconds)

    private fun <T> read(key: SdkPrefsKey, type: Type): T? =
        getPreferences().getString(key.name, null)?.let { runCatching { GsonProvider.getGson().fromJson<T>(it, type) }.getOrNull() }
}
