package network.result

import xk.b_2
import xk.c0_2
import xk.c_2
import xk.g0_2
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * CallAdapter.Factory that creates [NetworkResultCallAdapter]
 */
class NetworkResultCallAdapterFactory : c_2.a_2() {

    override fun a(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: c0_2
    ): c_2<*, *>? {
        // Any other outer return type yields null and is not adapted.
        return if (g0_2.e(returnType) == b_2::class.java) {
            val type = g0_2.d(0, returnType as ParameterizedType)
            // The outer type argument must itself be NetworkResult, otherwise check throws
            // IllegalStateException.
            check(g0_2.e(type) == NetworkResult::class.java) {
                "NetworkResult must have generic type (e.g., NetworkResult<ResponseBody>)"
            }
            // For NetworkResult<ResponseBody>, ResponseBody becomes the response type. A raw
            // NetworkResult fails this cast.
            val resultType = g0_2.d(0, type as ParameterizedType)
            NetworkResultCallAdapter(resultType)
        } else {
            null
        }
    }
}
