/*
 * View base whose createPresenter returns a new DefaultActionHandler on every call.
 */
package app.flow

import app.mvp.MvpBaseView
import app.mvp.Presenter

class ActionHandlerFactory : MvpBaseView() {
    override fun createPresenter(): Presenter<*> = DefaultActionHandler()
}
