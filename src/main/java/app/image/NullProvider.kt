/*
 * Function object returning null, the default factory for LocalImageLoader.
 */
package app.image

import coil.ImageLoader

object NullProvider : () -> ImageLoader? {
    override operator fun invoke(): ImageLoader? = null
}
