package app.analytics2

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.foreground.ForegroundChecker
import java.lang.ref.WeakReference

/**
 * The engagement SDK's manager as the app uses it: set up once at start (TelnenixInitTask) with
 * the device id, and asked by the web page (D-engage) to request the notification permission.
 */
class TelnenixAnalyticsManager private constructor() {
    var isInitialized = false
        private set
    var deviceId: String? = null
        private set
    /** The activity in the foreground, kept by TelnenixActivityLifecycleCallbacks. */
    var currentActivity: WeakReference<Activity>? = null
    private var context: Context? = null

    fun init(context: Context, deviceId: String, config: Any?) {
        this.context = context.applicationContext
        this.deviceId = deviceId
        isInitialized = true
        // The push SDK's subscription, for the integration key of setting pz.sdk.key.
        System.getProperty("pz.sdk.key")?.let { ForegroundChecker.start(it) }
    }

    /** Asks for POST_NOTIFICATIONS (API 33+) unless it is held; screenName is the page that asks. */
    fun requestPermission(activity: Activity, requestCode: Int, screenName: String) {
        if (Build.VERSION.SDK_INT >= 33 &&
            ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS), requestCode)
        }
    }

    companion object {
        val instance by lazy { TelnenixAnalyticsManager() }
    }
}
