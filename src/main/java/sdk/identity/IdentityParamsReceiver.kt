/*
 * View-side contract that accepts fetched SDK parameters from the presenter.
 */
package sdk.identity

import app.mvp.MvpView
import s7.SdkParameters

interface IdentityParamsReceiver: MvpView {
    fun sendParams(sdkParameters: SdkParameters)
}
