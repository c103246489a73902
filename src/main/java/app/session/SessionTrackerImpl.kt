/*
 * Keeps session timestamps in the Session preferences as epoch seconds. markSessionStart and
 * markVisitTime write the current time, and recordSessionDuration stores the current time minus
 * the saved start. clearStaleSession and loadLastSessionDuration clear the stored start and visit
 * entries inside runCatching, which swallows any exception they throw. readPreference picks the
 * SharedPreferences getter that matches the reified type and falls back to parsing a stored string
 * with Gson.
 */
package app.session

import android.content.SharedPreferences
import app.json.GsonProvider
import app.mvp.MvpPresenter
import app.prefs.LongValueTypeToken
import prefs.PrefsKeys
import app.prefs.PrefsWriter
import app.prefs.Session
import tracking.SessionClock
import tracking.SessionCounter
import java.util.concurrent.TimeUnit

// ── Concrete tracker logic ───────────────────────────────────────────────────

/** Tracks session times, stored via Session prefs. */
class SessionTrackerImpl : MvpPresenter<Any>(), SessionTracker {

    private val sessionCounter by lazy { SessionCounter() }
    private val sessionClock by lazy { SessionClock() }

    override fun clearStaleSession() {
        runCatching {
            // Returns early when a start time is present, so clearing happens only when
            // sessionStartTime returns 0.
            if (Session.sessionStartTime() != 0L) return@runCatching
            Session.clearStaleStartTime()
            Session.clearStaleVisitTime()
        }
    }

    override fun recordSessionDuration() {
        val startTime = Session.sessionStartTime()
        if (startTime != 0L) {
            // The current time is converted to seconds so it matches the seconds markSessionStart
            // writes; for example, a start of 1000 and a current time of 1060 store 60.
            val duration = TimeUnit.MILLISECONDS
                .toSeconds(System.currentTimeMillis()) - startTime
            Session.saveSessionDuration(duration)
        }
    }

    override fun loadLastSessionDuration() {
        runCatching {
            Session.clearStaleStartTime()
            Session.clearStaleVisitTime()
            // T is inferred as Long from the 0L default, so this read takes the getLong branch.
            readPreference(Session.getPreferences(), "LAST_SESSION_DURATION", 0L)
        }
    }

    override fun markSessionStart() {
        val epochSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
        PrefsWriter.putValue(Session.getPreferences(), PrefsKeys.LAST_SESSION_START_TIME, epochSeconds)
    }

    override fun markVisitTime() {
        val epochSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
        PrefsWriter.putValue(Session.getPreferences(), PrefsKeys.LAST_SESSION_VISIT_TIME, epochSeconds)
    }

    /** Reads a preference of type [T]; other types are parsed from a JSON string. */
    @Suppress("UNCHECKED_CAST")
    private inline fun <reified T : Any> readPreference(
        preferences: SharedPreferences,
        key: String,
        defaultValue: T?
    ): T? {
        // Stays null if the lookup throws, so the caller receives null instead of an exception.
        var result: T? = null
        try {
            // Dispatches on the reified class; for the typed getters, a default of a different
            // type falls back to a fixed value such as -1L or false.
            result = when (T::class) {
                String::class -> preferences.getString(key, defaultValue as? String) as T?
                Int::class -> preferences.getInt(key, (defaultValue as? Int) ?: -1) as T?
                Boolean::class -> preferences.getBoolean(key, (defaultValue as? Boolean) ?: false) as T?
                Float::class -> preferences.getFloat(key, (defaultValue as? Float) ?: -1.0f) as T?
                Long::class -> preferences.getLong(key, (defaultValue as? Long) ?: -1L) as T?
                else -> preferences.getString(key, null)?.let { raw ->
                    try {
                        // Any other type is parsed from the stored JSON string using the type from
                        // LongValueTypeToken; a parse failure yields null.
                        GsonProvider.getGson().fromJson<T>(raw, LongValueTypeToken().type)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        null
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return result
    }
}
