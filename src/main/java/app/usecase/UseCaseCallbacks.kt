/*
 * Mutable holder filled by execute's configure block: params, success and error callbacks.
 */
package app.usecase

class UseCaseCallbacks<Response, Params> {
    var params: Params? = null
    var onSuccess: ((Response) -> Unit)? = null
    var onError: ((Throwable) -> Unit)? = null
}
