/*
 * Holds a one-time initialization flag and the active core. It also keeps a configuration that is
 * read lazily from the registry settings.
 */
package app.init

import app.registry.Registry
import core.DefaultCore
import core.FeatureCore
import java.util.concurrent.atomic.AtomicBoolean

internal object AppInitializer {

    private val initialized = AtomicBoolean(false)

    var activeCore: DefaultCore = DefaultCore()

    // Built from the registry settings on first access
    private val config by lazy {
        val settings = Registry.settings
        (activeCore as? FeatureCore)?.coreFeature
        settings
    }

}
