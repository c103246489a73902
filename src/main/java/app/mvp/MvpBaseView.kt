package app.mvp

/** A view of the SDK's MVP parts: its presenter is made on first use, with this view attached. */
abstract class MvpBaseView {
    abstract fun createPresenter(): Presenter<*>

    @Suppress("UNCHECKED_CAST")
    val presenter: Presenter<*> by lazy { createPresenter().also { (it as Presenter<Any>).attachView(this) } }

    /** Detaches the view, which cancels the presenter's use cases. */
    fun dispose() = presenter.detachView()
}
