/*
 * Supplies one shared OkHttpClient through Koin, and createClient builds Retrofit clients on top
 * of it. createClient fetches that client from Koin with application.get, so networkModule must be
 * loaded into Koin before the first createClient call.
 */
package app.di

import android.app.Application
import interceptor.HeaderInterceptor
import network.result.NetworkResultCallAdapterFactory
import notify.BaseUrls
import okhttp3.Cache
import okhttp3.OkHttpClient
import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module
import retrofit2.Converter
import retrofit2.Retrofit
import java.io.File

object NetworkModule {
    /** One HTTP client for the app's Retrofit clients, with a disk cache of BaseUrls.cacheSizeInMB. */
    val networkModule = module {
        single {
            // The cache lives in the app's cache directory under "http". The 1024L literals keep
            // the byte count a Long, so for example 10 MB gives 10 * 1024 * 1024 = 10485760 bytes.
            OkHttpClient.Builder()
                .cache(Cache(File(androidApplication().cacheDir, "http"), BaseUrls.cacheSizeInMB * 1024L * 1024L))
                .addInterceptor(HeaderInterceptor())
                .build()
        }
    }

    /** A Retrofit client whose interfaces return NetworkResult (NetworkResultCallAdapterFactory). */
    fun createClient(baseUrl: String, converter: Converter.Factory, application: Application): Retrofit =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(application.get<OkHttpClient>())
            .addConverterFactory(converter)
            .addCallAdapterFactory(NetworkResultCallAdapterFactory())
            .build()
}
