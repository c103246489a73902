/*
 * Definition lambda that creates a MenuApi proxy from the scope's unqualified Retrofit on each
 * call.
 */
package app.di

import app.network.MenuApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

val pazaramaServiceProvider: Scope.(ParametersHolder) -> MenuApi = {
    get<Retrofit>().create(MenuApi::class.java)
}
