/*
 * Supplies a new SessionTrackerImpl each time createPresenter is called.
 */
package app.session

import app.mvp.MvpBaseView
import app.mvp.Presenter

/**
 * Provides the [SessionTracker] presenter.
 */
class SessionTrackerProvider : MvpBaseView() {
    override fun createPresenter(): Presenter<*> = SessionTrackerImpl()
}
