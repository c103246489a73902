/*
 * Creates a remembered async image painter for any data model. It prefers a loader supplied
 * through LocalImageLoader and otherwise takes Coil's loader for the current context.
 */
package app.image

import coil.Coil
import coil.compose.ImagePainter
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.rememberAsyncImagePainter

@Composable
fun rememberImagePainter(data: Any?): ImagePainter {
    // Without a provided loader, a shared one is created once and reused.
    val imageLoader = ImageLoaderLocal.LocalImageLoader.current ?: run {
        val context = LocalContext.current
        Coil.imageLoader(context)
    }
    // Passes the resolved loader with fixed settings: the default transform, no state callback,
    // Fit scaling and low filter quality.
    return rememberAsyncImagePainter(
        data,
        imageLoader,
        ImagePainter.DefaultTransform,
        null,
        ContentScale.Fit,
        FilterQuality.Low
    )
}
