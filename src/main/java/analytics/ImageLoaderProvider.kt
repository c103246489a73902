package analytics

import android.content.Context
import coil.ImageLoader

/**
 * The SDK's own coil image loader, one for the application.
 */
object ImageLoaderProvider {

    lateinit var customImageLoader: ImageLoader
        private set

    fun init(context: Context) {
        if (!::customImageLoader.isInitialized) {
            customImageLoader = ImageLoader.Builder(context.applicationContext).crossfade(true).build()
        }
    }
}
