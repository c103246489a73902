package app.image

import androidx.activity.b0_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import p5.g_2
import p5.h_2

@Composable
fun rememberImagePainter(data: Any?): ImagePainter {
    // Without a provided loader, a shared one is created once and reused.
    val imageLoader = ImageLoaderLocal.LocalImageLoader.current ?: run {
        val context = LocalContext.current
        // The second check inside the lock makes sure racing compositions create only one loader.
        b0_2.i ?: synchronized(b0_2.h) {
            b0_2.i ?: run {
                val applicationContext = context.applicationContext
                // If the application implements g_2, it supplies the loader. Otherwise h_2.a
                // builds one from the context.
                val factory = applicationContext as? g_2
                val newImageLoader = if (factory != null) factory.a() else h_2.a(context)
                b0_2.i = newImageLoader
                newImageLoader
            }
        }
    }
    // Fit scaling and low filter quality are fixed for every caller.
    return rememberAsyncImagePainter(
        data,
        imageLoader,
        ImagePainter.DefaultTransform,
        null,
        ContentScale.Fit,
        FilterQuality.Low
    )
}
