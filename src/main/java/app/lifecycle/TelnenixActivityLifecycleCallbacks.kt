package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.activity.d_2
import app.foreground.ForegroundChecker
import app.analytics2.TelnenixAnalyticsManager
import notify.BaseUrls
import java.lang.ref.WeakReference

/** Tells the engagement SDK's manager which activity is in the foreground. */
class TelnenixActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityResumed(activity: Activity) {
        TelnenixAnalyticsManager.instance.currentActivity = WeakReference(activity)
        // The app is in the foreground: refresh the push subscription.
        BaseUrls.handler.post(d_2(3, ForegroundChecker))
    }

    override fun onActivityPaused(activity: Activity) {
        if (TelnenixAnalyticsManager.instance.currentActivity?.get() === activity) {
            TelnenixAnalyticsManager.instance.currentActivity = null
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
