package network.result

import retrofit2.Call
import retrofit2.Callback

/**
 * Wraps delegate into a call that answers a NetworkResult of [T]
 */
class NetworkResultCall<T>(delegate: Call<T>) : CallProxy<T, NetworkResult<T>>(delegate) {

    /**
     * NetworkResultCallback receives the results and reports this proxy, not the delegate, as the
     * call.
     */
    override fun enqueue(callback: Callback<NetworkResult<T>>) =
        delegate.enqueue(NetworkResultCallback(callback, this))

    /**
     * Wraps a clone of the delegate, so the copy is still a NetworkResultCall.
     */
    override fun clone(): Call<NetworkResult<T>> = NetworkResultCall(delegate.clone())



}
