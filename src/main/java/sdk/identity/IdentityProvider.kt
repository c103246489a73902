/*
 * Receives SDK parameters as a view, then fills the session's subscription with a push token and
 * an advertising ID. It uses Huawei services when they are available and Google/Firebase
 * otherwise. Each identifier arrives from its own task and notifies the listener separately, so
 * onReady can fire more than once for the same subscription object, in either order. The token
 * type is tagged "A" on the Google path and "H" on the Huawei path.
 */
package sdk.identity

import java.util.concurrent.Executors

import logging.DebugLog
import app.subscription.Subscription
import app.compat.util.AppUtils
import app.prefs.Session
import app.mvp.MvpBaseView
import app.mvp.Presenter
import nc.FirebaseTokenSource
import p8.GmsAdIdTask
import p8.HmsAdIdTask
import p8.HmsTokenTask
import p8.TokenFetchTask
import s7.SdkParameters

class IdentityProvider : MvpBaseView(), IdentityParamsReceiver {
    var listener: IdentityCallback? = null

    override fun createPresenter(): Presenter<*> = IdentityModule()

    /**
     * When the session holds no subscription, a new one is used, and the parameters' integration
     * key is passed along to be copied into it.
     */
    override fun sendParams(sdkParameters: SdkParameters) {
        (Session.getCurrentSubscription() ?: Subscription()).let { if (AppUtils.isHuaweiMobileServicesAvailable()) fetchHuaweiIds(it, sdkParameters.integrationKey) else fetchGoogleIds(it, FirebaseTokenSource(), sdkParameters.integrationKey) }
    }

    fun fetchGoogleIds(
        subscription: Subscription?,
        firebaseTokenSource: FirebaseTokenSource,
        integrationKey: String?
    ) {
        try {
            DebugLog.info("Getting Firebase Token")
            val executor = Executors.newSingleThreadExecutor()
            // The token fetch is queued on a new single-thread executor, separate from the
            // advertising ID task below. Its callback requires a non-null subscription, while the
            // advertising ID callback simply skips a null one.
            executor.execute(
                TokenFetchTask(firebaseTokenSource, 0) { token ->
                    subscription!!.tokenType = "A"
                    subscription.token = token
                    integrationKey?.let {
                        subscription.integrationKey = it
                    }
                    listener?.onReady(subscription)
                }
            )
            // The queued fetch still runs; the thread ends after it.
            executor.shutdown()
        } catch (error: Throwable) {
            // Failures while starting the token fetch are ignored
        }
        DebugLog.info("Getting GMS advertising ID")
        GmsAdIdTask { advertisingId ->
            subscription?.run {
                // Reports only when the ID changed or the stored one is empty. For example, stored
                // null and new "x" reports, while stored "x" and new "x" does not.
                if (this.advertisingId != advertisingId || this.advertisingId.isNullOrEmpty()) {
                    this.advertisingId = advertisingId
                    integrationKey?.let {
                        this.integrationKey = it
                    }
                    listener?.onReady(this)
                }
            }
        }.start()
    }

    /**
     * Mirrors the Google path, but starts the token task directly instead of through an executor.
     */
    fun fetchHuaweiIds(subscription: Subscription?, integrationKey: String?) {
        DebugLog.info("Getting Hms Token")
        HmsTokenTask { token ->
            subscription!!.apply {
                tokenType = "H"
                this.token = token
                integrationKey?.let {
                    this.integrationKey = it
                }
            }
            listener?.onReady(subscription)
        }.start()

        DebugLog.info("Getting HMS advertising ID")
        HmsAdIdTask { advertisingId ->
            subscription?.run {
                if (this.advertisingId != advertisingId || this.advertisingId.isNullOrEmpty()) {
                    this.advertisingId = advertisingId
                    integrationKey?.let {
                        this.integrationKey = it
                    }
                    listener?.onReady(this)
                }
            }
        }.start()
    }
}
