/*
 * Composition local for an optional ImageLoader, null unless a provider supplies one.
 */
package app.image

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import coil.ImageLoader

object ImageLoaderLocal {
    val LocalImageLoader: ProvidableCompositionLocal<ImageLoader?> = staticCompositionLocalOf(NullProvider)
}
