package network.result

import rj.y
import xk.b0_2
import xk.b_2

/**
 * Transforms [delegate] into the CallProxy of [TOut]
 *
 * @param delegate the wrapped call
 */
abstract class CallProxy<TIn, TOut>(protected val delegate: b_2<TIn>) : b_2<TOut> {

    /**
     * Cancel and the other queries pass straight through to the wrapped delegate.
     */
    override fun cancel() = delegate.cancel()
    override fun d(): y = delegate.d()
    override fun i(): Boolean = delegate.i()
    override fun a(): b0_2<TOut> = TODO()
}
