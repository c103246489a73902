/*
 * Fetches the integration parameters for a key, stamps them with the current time, stores them in
 * session preferences, and forwards them to the attached view if one is still held. Fetch errors
 * only reach the debug log, so the view gets nothing when a fetch fails.
 */
package sdk.identity

import app.prefs.SdkPrefsKey
import app.prefs.PrefsWriter
import app.prefs.Session
import app.mvp.MvpPresenter
import app.integration.FetchIntegrationUseCase

class IdentityModule : MvpPresenter<IdentityParamsReceiver>(), IdentityIntegration {

    private val client: FetchIntegrationUseCase by lazy {
        FetchIntegrationUseCase()
    }

    override fun initialize(integrationKey: String) {
        client.execute(this) {
            onSuccess = { response ->
                response.run {
                    timestamp = System.currentTimeMillis()
                    PrefsWriter.putValue(Session.getPreferences(), SdkPrefsKey.SDK_PARAMETERS, this)
                    viewRef?.get()?.run {
                        sendParams(response)
                    }
                }
            }
            onError = ErrorLogger
            params = FetchIntegrationUseCase.Params(integrationKey)
        }
    }
}
