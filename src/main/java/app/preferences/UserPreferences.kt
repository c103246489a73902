package app.preferences

import app.auth2.SessionManager

/** The login screen's view of the session store: remember-me, the remembered mail and the guest user id. */
object UserPreferences {
    var rememberedMail: String?
        get() = SessionManager.cachedUserId.ifEmpty { null }
        set(value) { SessionManager.cachedUserId = value.orEmpty() }
    val preferences get() = SessionManager.prefs.sharedPreferences

    fun getInstance() = this
    fun getRememberMe() = preferences.getBoolean("user_remember", false)
    fun getUserId() = SessionManager.getGuestUserId()
}
