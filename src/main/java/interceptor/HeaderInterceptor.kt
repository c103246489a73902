package interceptor

import app.auth2.SessionManager
import common.AppContextHolder
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The app's common request headers: the OS name, the app's version (the version check compares
 * it), and the session's token unless the call sets its own.
 */
class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val context = AppContextHolder.context
        val request = chain.request().newBuilder()
            .header("X-OsName", "Android")
            .header("X-AppVersion", context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty())
        val token = SessionManager.getAccessToken()
        if (chain.request().header("Authorization") == null && token.isNotEmpty()) {
            request.header("Authorization", "Bearer $token")
        }
        return chain.proceed(request.build())
    }
}
