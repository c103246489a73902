package app.image

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import p5.f

object ImageLoaderLocal {
    /**
     * This is a static local. Reading it with no provider gives null, which triggers the shared
     * fallback.
     */
    val LocalImageLoader: ProvidableCompositionLocal<f?> = staticCompositionLocalOf(NullProvider)
}
