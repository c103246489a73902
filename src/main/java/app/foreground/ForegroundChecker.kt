package app.foreground

import app.prefs.PrefsWriter
import app.prefs.Session
import app.subscription.Subscription
import app.usecase.UseCaseRunnerImpl
import logging.DebugLog
import sdk.identity.ErrorLogger
import sdk.identity.IdentityCallback
import sdk.identity.IdentityIntegration
import sdk.identity.IdentityProvider
import subscription.usecase.SubscriptionUseCase

/**
 * The SDK's subscription: started with the integration key (the SDK parameters, then the push
 * token and advertising id, see IdentityProvider), kept as the current subscription and posted;
 * androidx.activity.d_2 (posted when an activity of the app resumes) posts it again while the app
 * is in the foreground.
 */
object ForegroundChecker : IdentityCallback {
    private val runner = UseCaseRunnerImpl()

    /** Held here: IdentityModule holds its view only weakly. */
    private var identity: IdentityProvider? = null

    fun start(integrationKey: String) {
        identity = IdentityProvider().also {
            it.listener = this
            (it.presenter as IdentityIntegration).initialize(integrationKey)
        }
    }

    override fun onReady(subscription: Subscription) {
        PrefsWriter.putValue(Session.getPreferences(), "telnenix_subscription", subscription)
        updateSubscription(subscription)
    }

    override fun onFailed() = DebugLog.error("No subscription")

    /** Posts the subscription; once the server took it, it is the one d_2 compares with, and the time of the call. */
    fun updateSubscription(subscription: Subscription) {
        SubscriptionUseCase().execute(runner) {
            params = SubscriptionUseCase.Params(subscription)
            onSuccess = { response ->
                if (response.isSuccessful) {
                    PrefsWriter.putValue(Session.getPreferences(), "PREVIOUS_SUBSCRIPTION", subscription)
                    PrefsWriter.putValue(Session.getPreferences(), "SUBSCRIPTION_CALL_TIME", System.currentTimeMillis())
                } else {
                    DebugLog.error("Subscription not taken: ${response.code()}")
                }
            }
            onError = ErrorLogger
        }
    }
}
