package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.activity.d_2
import app.compat.util.AppUtils
import app.foreground.ForegroundChecker
import app.analytics2.TelnenixAnalyticsManager
import app.session.SessionTracker
import app.session.SessionTrackerProvider
import notify.BaseUrls
import java.lang.ref.WeakReference

/** Tells the engagement SDK's manager which activity is in the foreground, and keeps the SDK's session times. */
class TelnenixActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    private val sessions = SessionTrackerProvider().presenter as SessionTracker

    /** Activities started and not stopped: the app is in the foreground while there are any. */
    private var started = 0

    override fun onActivityResumed(activity: Activity) {
        TelnenixAnalyticsManager.instance.currentActivity = WeakReference(activity)
        sessions.markVisitTime()
        // The app is in the foreground: refresh the push subscription.
        BaseUrls.handler.post(d_2(3, ForegroundChecker))
    }

    override fun onActivityPaused(activity: Activity) {
        if (TelnenixAnalyticsManager.instance.currentActivity?.get() === activity) {
            TelnenixAnalyticsManager.instance.currentActivity = null
        }
    }

    override fun onActivityStarted(activity: Activity) {
        // The app comes to the foreground: a session starts, under the current session id or a
        // new one (which counts a visit of the day).
        if (started++ == 0) {
            sessions.markSessionStart()
            AppUtils.getOrCreateSessionId(false)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // The app goes to the background: the session's duration is stored.
        if (started > 0 && --started == 0) sessions.recordSessionDuration()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
