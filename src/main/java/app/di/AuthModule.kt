/*
 * Builds a Koin module whose Gson, converter and Retrofit definitions sit under a named qualifier,
 * so they can coexist with the unqualified ones in other modules. Koin resolves lazily: the
 * qualified chain feeds AuthApi2, and the repositories, use cases and LoginViewModel then take
 * their inputs by type.
 */
package app.di

import app.login.state.LoginViewModel
import app.network.AuthApi2
import com.google.gson.GsonBuilder
import data.repositoryimpl.AuthenticationRepositoryImp
import data.repositoryimpl.PhoneRepositoryImp
import data.repositoryimpl.SelectedPhoneRepositoryImp
import app.network.AuthStorage
import repository.PhoneRepository
import repository.SelectedPhoneRepository
import notify.BaseUrls
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import usecase.PhoneUseCase
import usecase.SelectedPhoneUseCase

object AuthModule {
    // Qualifier separating the auth network stack from the default one
    fun authQualifier(): Qualifier = named("pz_auth")

    val authModule = module {
        factory(authQualifier()) { GsonBuilder().create() }
        // Asks for the qualified Gson, because an unqualified get() would resolve another module's
        // instance.
        factory<Converter.Factory>(authQualifier()) { GsonConverterFactory.create(get(authQualifier())) }
        factory(authQualifier()) {
            NetworkModule.createClient(
                BaseUrls.baseUrl(),
                get(authQualifier()),
                androidApplication()
            )
        }
        // This is created once, on first request, and only then do the factories above run, so a
        // single Retrofit backs this API.
        single { get<Retrofit>(authQualifier()).create(AuthApi2::class.java) }
        factory<AuthStorage> { AuthenticationRepositoryImp(get()) }
        factory<PhoneRepository> { PhoneRepositoryImp(get()) }
        factory { PhoneUseCase(phoneRepository = get()) }
        factory<SelectedPhoneRepository> {
            SelectedPhoneRepositoryImp(get())
        }
        factory {
            SelectedPhoneUseCase(
                selectPhoneRepository = get()
            )
        }
        // Each argument is resolved by its parameter type, from this module or from any other
        // loaded module.
        viewModel {
            LoginViewModel(repository = get(), authUseCase = get(), getSelectedPhoneUseCase = get())
        }

    }
}
