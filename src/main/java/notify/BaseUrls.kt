package notify

import android.os.Handler
import android.os.Looper

/**
 * The app's settings for its servers, set in PazaramaTedarik.onCreate. Every base URL is the one
 * server given by the system property pz.server.url (ending in "/"); unset, it is a name that
 * never resolves (.invalid), so the app still starts and a call fails with the connection error.
 */
object BaseUrls {
    /** 0 and 1 are the test servers, 2 the live one. */
    var environment = 0
    var authEnvironment: Int? = null
        get() = field ?: environment
    val mode: Int get() = environment
    var isMockEnabled = false
    val handler = Handler(Looper.getMainLooper())
    /** Run in order by Dispatcher, posted on handler at start. */
    @JvmField
    val callbacks = ArrayList<() -> Any?>()
    var retryCount = 0
    var moduleListener: ModuleListener? = null
    var cacheSizeInMB = 0
    var debugMode = false

    private fun serverUrl(): String = System.getProperty("pz.server.url") ?: "http://pz-server-url-unset.invalid/"

    fun baseUrl() = serverUrl()
    fun apiBaseUrl() = serverUrl()
    fun authBaseUrl() = serverUrl()
    fun pazaramaBaseUrl() = serverUrl()
    fun secondaryBaseUrl() = serverUrl()

    /** The client credential sent as Authorization on connect/token (system property pz.client.key). */
    fun clientKey(): String = System.getProperty("pz.client.key").orEmpty()
    fun getClientId() = clientKey()
}
