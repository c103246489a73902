/*
 * Resolves a square size whose sides both equal the display's longer side, so 1080×2400 pixels
 * gives 2400×2400.
 */
package app.size

import android.content.Context
import coil.size.Dimension
import kotlin.math.max

data class ContextSizeResolver(private val context: Context) : SizeResolver {
    override suspend fun resolveSize(): Size {
        val metrics = context.resources.displayMetrics
        val maxSide = max(metrics.widthPixels, metrics.heightPixels)
        val dimen = Dimension.Pixels(maxSide)
        return Size(dimen, dimen)
    }
}
