/*
 * Definition lambda that wraps the scope's unqualified Gson in a Retrofit converter factory.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory

val jsonConverterFactory: Scope.(ParametersHolder) -> Converter.Factory = {
    GsonConverterFactory.create(get())
}
