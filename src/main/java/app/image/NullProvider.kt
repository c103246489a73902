package app.image

import p5.f

/**
 * This is the default for LocalImageLoader, so an unprovided loader reads as null.
 */
object NullProvider : () -> f? {
    override operator fun invoke(): f? = null
}
