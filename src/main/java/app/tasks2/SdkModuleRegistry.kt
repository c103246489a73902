/*
 * Gathers the network, auth and Pazarama Koin modules into one fixed-order list so they can be
 * supplied together.
 */
package app.tasks2

import app.di.AuthModule
import app.di.NetworkModule
import app.di.PazaramaModule
import org.koin.core.module.Module

/**
 * App layer module registry.
 */
object SdkModuleRegistry {

    val modules: List<Module> = listOf(
        NetworkModule.networkModule,
        AuthModule.authModule,
        PazaramaModule.pazaramaModule
    )
}
