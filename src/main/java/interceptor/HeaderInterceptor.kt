package interceptor

import app.auth2.SessionManager
import okhttp3.Interceptor
import okhttp3.Response

/** The app's common request headers: the OS name, and the session's token unless the call sets its own. */
class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder().header("X-OsName", "Android")
        val token = SessionManager.getAccessToken()
        if (chain.request().header("Authorization") == null && token.isNotEmpty()) {
            request.header("Authorization", "Bearer $token")
        }
        return chain.proceed(request.build())
    }
}
