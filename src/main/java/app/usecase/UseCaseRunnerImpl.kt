/*
 * Runner that collects cancel handlers in a list and packs callbacks into a BatchReporter.
 */
package app.usecase

class UseCaseRunnerImpl : UseCaseRunner {
    val pendingCancelHandlers: ArrayList<(Boolean) -> Unit> = ArrayList()

    /**
     * Stores the cancel handler in a list on this class.
     */
    override fun registerCancelHandler(handler: CancelOnDispose) {
        try {
            pendingCancelHandlers.add(handler)
        } catch (e: Exception) {
        }
    }

    override fun prepare(
        onSuccess: ((Nothing) -> Unit)?,
        onError: ((Throwable) -> Unit)?
    ): BatchReporter {
        // onSuccess goes into the appId slot, which UseCase.execute reads back as the success
        // callback. The start and complete slots stay null.
        return BatchReporter(null, null, onError, onSuccess)
    }
}
