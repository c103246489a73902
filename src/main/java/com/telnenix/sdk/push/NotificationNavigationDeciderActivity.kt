/*
 * A short-lived activity opened from a push notification that decides where to send the user on
 * resume and then finishes itself. The first time a notification's requestCode is seen, it records
 * the code in NotificationState and rebuilds the CarouselContent from the intent extras. It then
 * picks a link, saves the payload in preferences and rebroadcasts the intent inside the app
 * package. Finally it launches either the app's launcher activity or a view of the link. A repeat
 * of an already-routed requestCode instead clears push state and finishes when the app is in the
 * foreground.
 */
package com.telnenix.sdk.push

import android.app.Activity
import android.app.ActivityManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import compat.AppCompatInit
import launcher.activityClass
import log.Log2
import message.CarouselContent
import notification.NotificationState
import prefs.PreferenceKey
import app.prefs.Session
import prefs.putValue
import storage.Storage
import java.lang.ref.WeakReference

class NotificationNavigationDeciderActivity : Activity() {


    /**
     * When Session.isSessionActive is false, the flags are replaced with CLEAR_TOP plus
     * SINGLE_TOP, so an existing instance of the target is reused and activities above it are
     * dropped. A true or null value leaves the intent's flags as they were.
     */
    fun startIntent(intent: Intent) {
        if (Session.isSessionActive == false) {
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

        }
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the shared context before onResume, which later reads Storage._context to send the
        // broadcast.
        applicationContext?.let { Storage._context = WeakReference(it.applicationContext) }

    }

    override fun onResume() {
        super.onResume()
        try {

            AppCompatInit.init()

            val routedRequestCodes = NotificationState.requestCodes
            // Requests are deduplicated here: a requestCode already in
            // NotificationState.requestCodes was routed before, so it takes the else branch.
            // Missing extras give null, which is compared like any other code.
            if (!routedRequestCodes.contains(intent.extras?.getInt("requestCode"))) {

                if (intent == null) return

                val requestCode = intent?.extras?.getInt("requestCode")
                // Recording the code before routing means a later resume with the same intent does
                // not route again.
                routedRequestCodes.add(requestCode)

                val extras = intent!!.extras
                if (extras != null) {
                    val content = CarouselContent.fromBundle(extras)
                    // For example, with items present, a blank primaryUrl and selectedIndex 1, the
                    // link is items[1].url. If that index is out of range or its url is empty,
                    // fallbackUrl is used. A non-blank primaryUrl or no items also gives
                    // fallbackUrl.
                    val baseLink = when {
                        !content.items.isNullOrEmpty() &&
                                content.primaryUrl.isNullOrBlank() -> {
                            content.selectedIndex
                                ?.let { content.items?.getOrNull(it.toInt())?.url }
                                ?.ifEmpty { null }
                                ?: content.fallbackUrl
                        }
                        else -> content.fallbackUrl
                    }

                    // The launcher activity, carrying the same action and extras, is chosen when
                    // there is no link or Session.isOpenInApp() returns true or null. Only an
                    // explicit false sends the link to an ACTION_VIEW intent.
                    val targetIntent = if (baseLink.isNullOrEmpty() || Session.isOpenInApp() != false) {
                        val appPackageName = packageName
                        val intent = Intent(
                            this, activityClass(context = this)

                        )
                        intent.action = this.intent.action
                        intent.putExtras(extras)
                        intent.setPackage(appPackageName)
                        intent
                    } else {
                        Intent(Intent.ACTION_VIEW, Uri.parse(baseLink))
                    }
                    try {
                        // Storing the last payload is best effort, and a failure here does not
                        // stop navigation.
                        Session.getPreferences()
                            .putValue(
                                PreferenceKey.LAST_MESSAGE_PUSH_PAYLOAD,
                                content,
                            )
                    } catch (e: Exception) {
                    }
                    if (extras.getString("RAW_DATA").isNullOrEmpty()) {
                    }
                    try {
                        // Rebroadcasts the original action and extras, limited to this package, to
                        // receivers inside the app.
                        val broadcastIntent = Intent(this.intent.action)
                        broadcastIntent.putExtras(this.intent!!.extras!!)
                        broadcastIntent.setPackage(packageName)

                        Storage._context.get()!!.applicationContext.sendBroadcast(broadcastIntent)
                    } catch (e: Throwable) {
                    }

                    // If the chosen intent cannot be started, for example a link that no installed
                    // app handles, it falls back to the launcher activity with the same extras and
                    // action.
                    try {
                        startIntent(targetIntent)
                    } catch (e: Exception) {
                        val appPackageName = packageName
                        val intent = Intent(
                            this, activityClass(this)
                        )
                        intent.putExtras(extras)
                        intent.action = this.intent.action
                        intent.setPackage(appPackageName)
                        startIntent(intent)
                    }
                } else {
                    // Without extras there is nothing to route, so the launcher activity is opened
                    // with no payload.
                    val appPackageName = packageName
                    val intent = Intent(
                        this, activityClass(this)
                    )
                    intent.setPackage(appPackageName)
                    startIntent(intent)
                }

                //Wait 1.2 seconds before ending the Activity
                Handler(Looper.getMainLooper()).postDelayed({
                    finish()
                }, 1200)
            } else {

                var isForeground = false

                try {
                    // getMyMemoryState fills in the info for this process. FOREGROUND or VISIBLE
                    // importance counts as foreground, and any failure leaves the flag false.
                    val myProcess = ActivityManager.RunningAppProcessInfo()
                    ActivityManager.getMyMemoryState(myProcess)
                    isForeground =
                        myProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                                || myProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
                } catch (e: Exception) {
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
                // In the foreground, a repeated notification only clears push state and closes
                // this activity, or the whole affinity stack when the session is active. Otherwise
                // nothing is done here.
                if (isForeground) {
                    Log2.clearPushState(this, null)
                    if (Session.isSessionActive == false) {
                        finish()
                    } else finishAffinity()
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
}
