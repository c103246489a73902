package app.mvp

import app.usecase.CancelOnDispose
import app.usecase.UseCaseRunner
import app.usecase.UseCaseRunnerImpl
import java.lang.ref.WeakReference

/** A presenter that runs use cases for its view; detaching the view cancels the use cases it started. */
open class MvpPresenter<V> : Presenter<V>, UseCaseRunner {
    var viewRef: WeakReference<V>? = null
    private val runner = UseCaseRunnerImpl()

    override fun attachView(view: V) {
        viewRef = WeakReference(view)
    }

    override fun detachView() {
        viewRef = null
        runner.pendingCancelHandlers.forEach { it(true) }
        runner.pendingCancelHandlers.clear()
    }

    override fun registerCancelHandler(handler: CancelOnDispose) = runner.registerCancelHandler(handler)

    override fun prepare(onSuccess: ((Nothing) -> Unit)?, onError: ((Throwable) -> Unit)?) = runner.prepare(onSuccess, onError)
}
