package app.mvp

/** A presenter of the SDK's MVP parts: its view is attached while the view uses it. */
interface Presenter<V> {
    fun attachView(view: V)

    fun detachView()
}
