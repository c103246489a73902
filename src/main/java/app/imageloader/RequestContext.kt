package app.imageloader

/** The options of an image request that app.cache.key builds its keys from: coil's own. */
typealias RequestContext = coil.request.Options
