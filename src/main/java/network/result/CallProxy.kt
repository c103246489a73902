package network.result

import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Response

/**
 * Transforms [delegate] into the CallProxy of [TOut]
 *
 * @param delegate the wrapped call
 */
abstract class CallProxy<TIn, TOut>(protected val delegate: Call<TIn>) : Call<TOut> {

    /**
     * Cancel and the other queries pass straight through to the wrapped delegate.
     */
    override fun cancel() = delegate.cancel()
    override fun request(): Request = delegate.request()
    override fun isCanceled(): Boolean = delegate.isCanceled
    override fun execute(): Response<TOut> = TODO()
    override fun isExecuted(): Boolean = delegate.isExecuted
    override fun timeout(): Timeout = delegate.timeout()
}
