package network.result

import xk.b_2
import xk.d_2

/**
 * Wraps delegate into the ReviewFactory of [T]
 */
class ReviewFactory<T>(delegate: b_2<T>) : CallProxy<T, NetworkResult<T>>(delegate) {

    /**
     * NetworkResultCallback receives the results and reports this proxy, not the delegate, as the
     * call.
     */
    override fun y(callback: d_2<NetworkResult<T>>) =
        delegate.y(NetworkResultCallback(callback, this))

    /**
     * Wraps a clone of the delegate, so the copy is still a ReviewFactory.
     */
    override fun clone(): b_2<NetworkResult<T>> = ReviewFactory(delegate.clone())



}
