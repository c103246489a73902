package network.result

import xk.b_2
import xk.c_2
import xk.t_2
import java.lang.reflect.Type

/**
 * CallAdapter that adapts the delegate [Call<T>] into an [b_2<NetworkResult<T>>]
 *
 * @param responseType the type of the response body
 */
class NetworkResultCallAdapter(private val responseType: Type) :
    c_2<Type, b_2<NetworkResult<Type>>> {

    /**
     * Reports the inner type from the factory, not the NetworkResult wrapper.
     */
    override fun a(): Type = responseType
    /**
     * Every adapted call is wrapped so that its results arrive as NetworkResult values.
     */
    override fun b(call: t_2): b_2<NetworkResult<Type>> = ReviewFactory(call)

}
