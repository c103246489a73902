/*
 * Koin definition lambda that yields a fresh default Gson on every invocation.
 */
package app.di

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val gsonBuilderFactory: Scope.(ParametersHolder) -> Gson = {
    GsonBuilder().create()
}
