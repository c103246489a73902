package app.mvp

/** What a presenter's view is. */
interface MvpView
