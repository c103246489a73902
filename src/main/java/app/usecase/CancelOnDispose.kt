/*
 * Callback that ignores its Boolean and cancels the use case's current job.
 */
package app.usecase

class CancelOnDispose(
    private val useCase: UseCase<*, *>
) : (Boolean) -> Unit {

    override operator fun invoke(value: Boolean) {
        useCase.job?.cancel()
    }
}
