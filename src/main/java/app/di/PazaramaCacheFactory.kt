/*
 * Definition lambda that builds a Retrofit for pazaramaBaseUrl() rather than baseUrl(), resolving
 * its other dependency unqualified.
 */
package app.di

import notify.BaseUrls
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

val pazaramaCacheFactory: Scope.(ParametersHolder) -> Retrofit = {
    NetworkModule.createClient(
        BaseUrls.pazaramaBaseUrl(),
        get(),
        androidApplication()
    )
}
