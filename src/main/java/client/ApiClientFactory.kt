/*
 * Both public methods share builder, which makes a fresh OkHttpClient on every call, adds the
 * interceptors in array order and an authenticator if one is given, then wraps the client in
 * Retrofit with the converter.
 */
package client

import logging.LogConfig
import network.result.NetworkResultCallAdapterFactory
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit

/** Retrofit clients of ApiModule: build() for interfaces returning NetworkResult, buildForToken() for the Call-returning token API. */
object ApiClientFactory {
    fun build(baseUrl: String, converter: Converter.Factory, logLevel: Int, interceptors: Array<Interceptor>): Retrofit =
        builder(baseUrl, converter, logLevel, interceptors, null)
            .addCallAdapterFactory(NetworkResultCallAdapterFactory())
            .build()

    fun buildForToken(baseUrl: String, converter: Converter.Factory, logLevel: Int, interceptors: Array<Interceptor>, authenticator: Authenticator?): Retrofit =
        builder(baseUrl, converter, logLevel, interceptors, authenticator).build()

    private fun builder(baseUrl: String, converter: Converter.Factory, logLevel: Int, interceptors: Array<Interceptor>, authenticator: Authenticator?): Retrofit.Builder {
        // Sets the global log level as a side effect, so the most recent client built decides it
        // for all.
        LogConfig.level = logLevel
        val client = OkHttpClient.Builder()
        interceptors.forEach { client.addInterceptor(it) }
        // build passes null here, so only clients from buildForToken can get an authenticator.
        authenticator?.let { client.authenticator(it) }
        return Retrofit.Builder().baseUrl(baseUrl).client(client.build()).addConverterFactory(converter)
    }
}
