/*
 * Contract execute relies on: keep a cancel handler and wrap callbacks into a BatchReporter.
 */
package app.usecase

interface UseCaseRunner {
    fun registerCancelHandler(handler: CancelOnDispose)
    fun prepare(
        onSuccess: ((Nothing) -> Unit)?,
        onError: ((Throwable) -> Unit)?
    ): BatchReporter
}
