/*
 * Outcome of a call: Success with a response, or Failure with an ApiError and an optional
 * response.
 */
package network.result

sealed class NetworkResult<out T> {

    data class Success<T>(val response: T) : NetworkResult<T>()

    data class Failure<T>(val error: ApiError, val response: T?) : NetworkResult<T>()

}
