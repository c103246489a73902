/*
 * Presenter contract that starts an integration fetch for a given key.
 */
package sdk.identity

import app.mvp.Presenter

interface IdentityIntegration : Presenter<IdentityParamsReceiver> {
    fun initialize(integrationKey: String)
}
