/*
 * Builds and holds the app's Retrofit service clients. All of them share one lazily resolved
 * converter factory and a log level fixed by the build environment. Each client is a Lazy, so it
 * is only built when a caller first reads `.value`. Every client gets a fresh HeaderInterceptor,
 * and only menuApi gets the shared authorizationInterceptor instance.
 */
package app.network

import android.content.Context
import client.ApiClientFactory
import app.auth.AuthorizationInterceptor
import interceptor.HeaderInterceptor
import app.auth.MockAssetInterceptor
import notify.BaseUrls
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import retrofit2.Converter

object ApiModule : KoinComponent {

    /**
     * Resolved from Koin as soon as the object initializes, so Koin must be started before
     * ApiModule is first touched.
     */
    private val context = get<Context>()
    /**
     * Resolved once, when the first client is built, and then reused by every client.
     */
    private val converterFactory: Converter.Factory by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<Converter.Factory>()
    }

    // Log level chosen by the build environment
    private val logLevel = when (BaseUrls.environment) {
        // Any environment other than 0 or 1 throws during object initialization, so every later
        // use of ApiModule fails.
        0 -> 4
        1 -> 1
        else -> throw NoWhenBranchMatchedException()
    }

    /**
     * isMockEnabled is read only once, on first access, so toggling it afterwards has no effect on
     * this client.
     */
    val tokenApi = lazy {
        // Mocked responses replace the regular header interceptor when enabled
        val mockingInterceptor = if (BaseUrls.isMockEnabled)
            MockAssetInterceptor()
        else HeaderInterceptor()
        // buildForToken is used here instead of build.
        ApiClientFactory.buildForToken(BaseUrls.authBaseUrl(), converterFactory, logLevel, arrayOf(mockingInterceptor), null)
            .create(TokenApi::class.java)
    }

    /** The one interceptor of the menu client, which PzApp gives its refresh callback. */
    val authorizationInterceptor = AuthorizationInterceptor()

    /**
     * Unlike the clients below, this one uses the shared authorizationInterceptor field, so
     * configuring that field affects this client.
     */
    val menuApi = lazy {
        ApiClientFactory.build(BaseUrls.apiBaseUrl(), converterFactory, logLevel, arrayOf(
            HeaderInterceptor(),
            authorizationInterceptor
        )).create(MenuApi::class.java)
    }

    /**
     * Gets its own new AuthorizationInterceptor, separate from the shared one, and targets the
     * auth base URL.
     */
    val testApi = lazy {
        ApiClientFactory.build(BaseUrls.authBaseUrl(), converterFactory, logLevel, arrayOf(
            HeaderInterceptor(),
            AuthorizationInterceptor()
        )).create(MenuApi::class.java)
    }

    /**
     * Same interceptor setup as testApi, but it targets the API base URL.
     */
    val partnerApi = lazy {
        ApiClientFactory.build(BaseUrls.apiBaseUrl(), converterFactory, logLevel, arrayOf(
            HeaderInterceptor(),
            AuthorizationInterceptor()
        )).create(MenuApi::class.java)
    }
}
