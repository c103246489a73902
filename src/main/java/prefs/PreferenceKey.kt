package prefs

/** Keys of the push SDK's values in the session's preferences. */
enum class PreferenceKey {
    LAST_MESSAGE_PUSH_PAYLOAD,
    PUSH_TOKEN,
}
