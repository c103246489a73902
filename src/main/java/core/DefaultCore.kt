package core

/**
 * The core that app.init.AppInitializer starts with (the library class it stands for is not
 * known); a plain type with nothing of its own.
 */
open class DefaultCore
