package app.auth2

import android.content.Context
import android.content.SharedPreferences
import app.compat.util.decodeToken
import com.seltaria.pazarama.PazaramaTedarikApp.domain.model.login.PzUser
import common.AppContextHolder

/**
 * The app's session store, kept in one SharedPreferences file: tokens, guest user, login flags
 * and the web shell's current path. DeviceIdStore, Storage and TokenStore are the names other
 * callers give it; each member is there in the form its callers use.
 */
object SessionManager {
    val prefs by lazy { SessionPrefs(AppContextHolder.context.getSharedPreferences("pz_session", Context.MODE_PRIVATE)) }
    private val store get() = prefs.sharedPreferences

    @JvmName("prefsOf") fun getPrefs() = prefs
    fun preferences() = prefs

    fun getAccessToken(): String = store.getString("access_token", null).orEmpty()
    val refreshToken: String get() = store.getString("refresh_token", null).orEmpty()
    @JvmName("refreshTokenOf") fun getRefreshToken() = refreshToken
    fun getToken(): String? = getAccessToken()

    fun saveSession(accessToken: String?, refreshToken: String?) {
        store.edit().putString("access_token", accessToken).putString("refresh_token", refreshToken).apply()
    }

    fun clearSession(accessToken: String?, refreshToken: String?) = saveSession(accessToken, refreshToken)
    fun updateStoredCredentials(accessToken: String?, refreshToken: String?) = saveSession(accessToken, refreshToken)
    /** The login flag; false logs out: the stored tokens go too (LogoutListener, after a failed refresh). */
    fun updateStoredCredentials(isLoggedIn: Boolean) {
        updateLoginState(isLoggedIn)
        if (!isLoggedIn) saveSession(null, null)
    }

    fun updateLoginState(isLoggedIn: Boolean) {
        store.edit().putBoolean("logged_in", isLoggedIn).apply()
    }

    val isAuthorized: Boolean get() = store.getBoolean("logged_in", false)
    @JvmName("isAuthorizedNow") fun isAuthorized() = isAuthorized
    fun getIsMember() = getUser()?.isMember() == true
    var loginStateFlow = false

    var guestUserId: String?
        get() = store.getString("user_id_guest", null)
        set(value) = store.edit().putString("user_id_guest", value).apply()
    @JvmName("guestUserIdOf") fun getGuestUserId() = guestUserId
    /** The guest (client credentials) token of the second factor; storedUserName is the name its writer uses. */
    var guestToken: String?
        get() = store.getString("user_guest_token", null)
        set(value) = store.edit().putString("user_guest_token", value).apply()
    var storedUserName: String? by this::guestToken
    @JvmName("storedUserNameTo") fun setStoredUserName(name: String?) { storedUserName = name }
    var storedFullName: String? = null
    var storedEmail: String? = null
    var cachedUserId: String = ""

    /** The user the stored access token names, if any. */
    fun getUser(): PzUser? = getAccessToken().takeIf { it.isNotEmpty() }?.let { decodeToken(it) }
    fun currentUserId(): String? = getUser()?.userId ?: guestUserId

    /** The web shell's path (called a device id by the SDK start). */
    var sessionActive = false
    var storedValue: String
        get() = store.getString("web_path", null) ?: "/dashboard"
        set(value) = store.edit().putString("web_path", value).apply()
    @JvmName("storedValueOf") fun getStoredValue() = storedValue
    @JvmName("storedValueTo") fun setStoredValue(value: String) { storedValue = value }
    fun getDeviceId() = storedValue
    fun deviceId() = storedValue
}

typealias DeviceIdStore = SessionManager
typealias Storage = SessionManager
typealias TokenStore = SessionManager

/** The session's preference writer; useEncryption is accepted as callers pass it. */
class SessionPrefs(val sharedPreferences: SharedPreferences) {
    fun put(key: String, value: Any?, useEncryption: Boolean) {
        val editor = sharedPreferences.edit()
        when (value) {
            null -> editor.remove(key)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    fun save(key: String, value: Any?, useEncryption: Boolean) = put(key, value, useEncryption)
    fun putString(key: String, value: String?, useEncryption: Boolean) = put(key, value, useEncryption)
}
