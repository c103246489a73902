/*
 * Lets Retrofit service methods return Call<NetworkResult<X>>. For a Call return type, the factory
 * passes X to NetworkResultCallAdapter. For any other return type it returns null, so Retrofit
 * tries its next factory.
 */
package network.result

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * CallAdapter.Factory that creates [NetworkResultCallAdapter]
 */
class NetworkResultCallAdapterFactory : CallAdapter.Factory() {

    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        return if (getRawType(returnType) == Call::class.java) {
            val type = getParameterUpperBound(0, returnType as ParameterizedType)
            // Any Call whose type argument is not NetworkResult fails here with
            // IllegalStateException instead of being skipped. For example,
            // Call<NetworkResult<User>> passes this check and yields User as the result type.
            check(getRawType(type) == NetworkResult::class.java) {
                "NetworkResult must have generic type (e.g., NetworkResult<ResponseBody>)"
            }
            val resultType = getParameterUpperBound(0, type as ParameterizedType)
            NetworkResultCallAdapter(resultType)
        } else {
            null
        }
    }
}
