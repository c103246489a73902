/*
 * Outcome of one use-case run: either the returned data or the thrown error.
 */
package app.usecase

sealed class UseCaseResult<out T> {
    data class Success<out T>(val data: T) : UseCaseResult<T>()
    data class Error(val error: Throwable) : UseCaseResult<Nothing>()
}
