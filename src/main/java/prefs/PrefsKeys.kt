package prefs

import android.content.SharedPreferences
import app.prefs.PrefsWriter

/** Keys of the session times that SessionTrackerImpl writes into the SDK's preferences. */
enum class PrefsKeys { LAST_SESSION_START_TIME, LAST_SESSION_VISIT_TIME }

/** PrefsWriter's typed write as a plain extension. */
fun SharedPreferences.putValue(key: Any, value: Any?) = PrefsWriter.putValue(this, key, value)
