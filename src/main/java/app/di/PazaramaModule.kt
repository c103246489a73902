/*
 * Registers an unqualified network chain (Gson to converter to Retrofit), plus the menu and
 * version-check repositories, use cases and view models. Factories give a new instance per
 * injection, and the menu API entry is the only single.
 */
package app.di

import app.menu2.MenuViewModel
import app.network.ApiModule
import app.splash.SplashViewModel
import com.google.gson.GsonBuilder
import data.repositoryimpl.CheckVersionRepositoryImp
import data.repositoryimpl.MenuRepositoryImp
import repository.CheckVersionRepository
import repository.LocalDataSource
import notify.BaseUrls
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import usecase.CheckVersionUseCase
import usecase.MenuUseCase

object PazaramaModule {
    val pazaramaModule = module {
        factory { GsonBuilder().create() }
        factory<Converter.Factory> { GsonConverterFactory.create(get()) }
        factory {
            // Uses baseUrl() like the auth stack, but without its qualifier, so unqualified
            // requests for Retrofit land here.
            NetworkModule.createClient(
                BaseUrls.baseUrl(),
                get(),
                androidApplication()
            )
        }
        // The menu client of ApiModule, whose AuthorizationInterceptor refreshes the token on a 401.
        single { ApiModule.menuApi.value }
        factory<LocalDataSource> { MenuRepositoryImp(get()) }
        factory { MenuUseCase(get()) }
        viewModel {
            MenuViewModel(get())
        }
        // Follows the same factory-per-injection chain as the menu one: repository, then use case,
        // then view model.
        factory<CheckVersionRepository> { CheckVersionRepositoryImp(get()) }
        factory { CheckVersionUseCase(get()) }
        viewModel {
            SplashViewModel(get())
        }
    }
}
