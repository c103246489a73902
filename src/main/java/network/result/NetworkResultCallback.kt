/*
 * Turns the Retrofit callbacks of a wrapped call into NetworkResult values and hands each one to
 * the outer callback as a successful Response. Callers then branch on Success or Failure instead
 * of on HTTP status or exceptions. onResponse checks the success flag of the body. For HTTP errors
 * it checks the error body, parsed as a supply response, and maps message codes and status codes
 * to integer reasons. onFailure maps the type of the throwable to a reason. Both methods report
 * proxyCall rather than the inner call, so the outer callback sees the call it enqueued.
 */
package network.result

import android.util.Log
import com.seltaria.pazarama.PazaramaTedarikApp.data.network.response.PazaramaSupplyResponse
import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import logging.LogConfig
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Process a OK response (it can be api error or successful response) and a internal error
 *
 * @param callback the underlying callback
 * @param proxyCall the underlying call
 */
internal class NetworkResultCallback<T>(
    private val callback: Callback<NetworkResult<T>>,
    private val proxyCall: NetworkResultCall<T>
) : Callback<T> {

    /**
     * Called when any response is received (including Http error)
     */
    override fun onResponse(call: Call<T>, response: Response<T>) {
        // The body is read once. It serves the supply check and is also the response carried by
        // every Failure built below. For HTTP errors Retrofit leaves it null.
        val body = response.body()
        // Only a successful response whose body is a supply response is checked for its
        // success flag.
        val result: NetworkResult<T> = if (response.isSuccessful && body is PazaramaSupplyResponse<*>) {
            if (body.success) {
                NetworkResult.Success(body)
            } else {
                // A false success flag still yields a Failure that carries the body, so callers
                // can read its fields.
                NetworkResult.Failure(
                    error = if (body.messageCode != null) {
                        // A present message code picks the reason: IDT-300 gives 2, CAT_226 gives
                        // 3, and any other code gives 1. The message joins userMessage and the
                        // code with a newline. For example, userMessage "Out of stock" with code
                        // "X-1" gives reason 1 and the text "Out of stock\nX-1".
                        ApiError.SupplyError(
                            when (body.messageCode) {
                                "IDT-300" -> {
                                    2
                                }
                                "CAT_226" -> {
                                    3
                                }
                                else -> {
                                    1
                                }
                            },
                            if (body.messageCode != null) body.userMessage + "\n" + body.messageCode else null
                        )
                    } else {
                        // A failed body without a message code falls back to reason 3 with no
                        // message.
                        ApiError.Default(reason = 3)
                    },
                    response = body
                )
            }
        } else {
            NetworkResult.Failure(
                error = if (response.isSuccessful) {
                    // When the response is successful but the body is null or of another type, the result is
                    // still a Failure with reason 3.
                    ApiError.Default(reason = 3)
                } else {
                    // The outer try catches any exception thrown while reading or mapping the
                    // error body, such as an IOException from string(). It turns that exception
                    // into a status-based Default error without a message.
                    try {
                        // The error body is parsed as a supply response. A JsonParseException during parsing, or
                        // a missing body, leaves supplyError null.
                        val supplyError = response.errorBody()?.string()?.let { data ->
                            try {
                                // Only JsonParseException and its subclasses are caught here. Any
                                // other exception reaches the outer catch.
                                val res =
                                    Gson().fromJson(
                                        data,
                                        PazaramaSupplyResponse::class.java
                                    )
                                return@let res
                            } catch (e: JsonParseException) {
                                // error body is not a supply response
                            }

                            // This line is reached only when parsing threw, so a malformed error
                            // body is treated like a missing one.
                            null
                        }
                        // A parsed error body uses the same message-code mapping as a failed
                        // successful body. For the same code, HTTP errors and in-body failures
                        // therefore give the same reason.
                        if (supplyError != null) {
                            if (supplyError.messageCode != null) {
                                ApiError.SupplyError(
                                    when (supplyError.messageCode) {
                                        "IDT-300" -> {
                                            2
                                        }
                                        "CAT_226" -> {
                                            3
                                        }
                                        else -> {
                                            1
                                        }
                                    },
                                    if (supplyError.messageCode != null) supplyError.userMessage + "\n" + supplyError.messageCode else null
                                )
                            } else {
                                // The error body parsed but has no message code, so the result is
                                // reason 3 with no message.
                                ApiError.Default(reason = 3)
                            }
                        } else {
                            // Without a usable error body, the status code decides the reason: 401
                            // gives 6, and 404 or 500 give 3. The HTTP status message is used as
                            // the text.
                            ApiError.Default(
                                reason = when (response.code()) {
                                    401 -> {
                                        6
                                    }
                                    else -> {
                                        3
                                    }
                                },
                                message = try {
                                    // If message() throws, the message here is null while the
                                    // status-based reason is kept.
                                    response.message()
                                } catch (e: Exception) {
                                    null
                                }
                            )
                        }
                    } catch (e: Exception) {
                        // Same status-based reason as above: a 401 still gives 6 even when reading
                        // the error body threw.
                        ApiError.Default(
                            reason = when (response.code()) {
                                401 -> {
                                    6
                                }
                                else -> {
                                    3
                                }
                            },
                            message = null
                        )
                    }

                },
                response = body
            )
        }
        // Every outcome, failures included, is delivered through callback.onResponse, wrapped by Response.success.
        callback.onResponse(proxyCall, Response.success(result))
    }

    /**
     * Called when the call fails without a response.
     */
    override fun onFailure(call: Call<T>, t: Throwable) {
        // The branches are tested in order, and the first matching type wins. Connection and host
        // errors give 4, timeouts give 5, JSON parse errors give 3, and anything else gives 1.
        // None of these Failures carries a response.
        val apiError = when (t) {
            is UnknownHostException,
            is ConnectException,
            is SocketException -> {
                NetworkResult.Failure<T>(
                    error = ApiError.Default(reason = 4),
                    response = null
                )

            }

            is TimeoutException,
            is SocketTimeoutException -> {
                NetworkResult.Failure(
                    error = ApiError.Default(reason = 5),
                    response = null
                )
            }

            is JsonParseException -> {
                NetworkResult.Failure(
                    error = ApiError.Default(reason = 3),
                    response = null
                )
            }
            else -> {
                NetworkResult.Failure(
                    error = ApiError.Default(reason = 1),
                    response = null
                )
            }
        }
        // The throwable is logged with Log.wtf under the tag logTag unless LogConfig.level equals
        // 1.
        if (LogConfig.level != 1) {
            Log.wtf("logTag", t)
        }
        // As in onResponse, a transport failure is delivered as a successful Response that holds
        // the Failure. This class never calls the outer callback's onFailure.
        callback.onResponse(proxyCall, Response.success(apiError))
    }
}
