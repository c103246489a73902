package network.result

import retrofit2.Call
import retrofit2.CallAdapter
import java.lang.reflect.Type

/**
 * CallAdapter that adapts the delegate [Call<T>] into a [Call<NetworkResult<T>>]
 *
 * @param responseType the type of the response body
 */
class NetworkResultCallAdapter(private val responseType: Type) :
    CallAdapter<Type, Call<NetworkResult<Type>>> {

    /**
     * Reports the inner type from the factory, not the NetworkResult wrapper.
     */
    override fun responseType(): Type = responseType
    /**
     * Every adapted call is wrapped so that its results arrive as NetworkResult values.
     */
    override fun adapt(call: Call<Type>): Call<NetworkResult<Type>> = NetworkResultCall(call)

}
