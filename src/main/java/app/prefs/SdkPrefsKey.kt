package app.prefs

/** Keys of what the SDK keeps in its preferences (PrefsWriter.putValue stores a key by its name). */
enum class SdkPrefsKey { SDK_PARAMETERS, APP_SESSION_ID, APP_SESSION_TIME, VISIT_COUNTS }
