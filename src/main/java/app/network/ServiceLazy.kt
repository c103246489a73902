package app.network

import app.json.GsonProvider
import notify.BaseUrls
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

/**
 * The SDK's Retrofit service for one of its hosts (1 to 4), built on first use. Every host is a
 * path on the one server that BaseUrls gives (setting pz.server.url): host n is "sdk<n>/" there.
 */
class ServiceLazy<T : Any>(service: KClass<T>, val host: Int) : Lazy<T> by lazy({
    Retrofit.Builder()
        .baseUrl(BaseUrls.baseUrl() + "sdk$host/")
        .client(OkHttpClient.Builder().addInterceptor(TimeoutHeaders).build())
        .addConverterFactory(GsonConverterFactory.create(GsonProvider.getGson()))
        .build()
        .create(service.java)
})

/** Applies a call's CONNECT_TIMEOUT, READ_TIMEOUT and WRITE_TIMEOUT headers (ms) to the call instead of sending them. */
private object TimeoutHeaders : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var timed = chain
        request.header("CONNECT_TIMEOUT")?.toIntOrNull()?.let { timed = timed.withConnectTimeout(it, TimeUnit.MILLISECONDS) }
        request.header("READ_TIMEOUT")?.toIntOrNull()?.let { timed = timed.withReadTimeout(it, TimeUnit.MILLISECONDS) }
        request.header("WRITE_TIMEOUT")?.toIntOrNull()?.let { timed = timed.withWriteTimeout(it, TimeUnit.MILLISECONDS) }
        return timed.proceed(request.newBuilder().removeHeader("CONNECT_TIMEOUT").removeHeader("READ_TIMEOUT").removeHeader("WRITE_TIMEOUT").build())
    }
}
