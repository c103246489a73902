/*
 * Paints a timed crossfade between two optional painters. Each draw measures uptime since the
 * first draw, fades the end painter in and, with reverse, fades the start painter out. Both layers
 * go through drawPainter, which scales them by contentScale and centers them with a temporary
 * inset. Alpha and colour filter arrive through the Painter apply hooks and are kept in state that
 * every draw reads.
 */
package app.image

import android.os.SystemClock
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.times
import kotlin.math.max

/**
 * Draws startPainter and endPainter over one another and crossfades them over durationMillis, with
 * both scaled by contentScale and centered in the draw bounds.
 */
class CrossfadePainter(
    private var startPainter: Painter?,
    private val endPainter: Painter?,
    private val contentScale: ContentScale,
    private val durationMillis: Int,
    private val reverse: Boolean
) : Painter() {

    private val useFallback: Boolean = false

    // Bumping this state requests another frame while the crossfade runs.
    private val frameCount: MutableState<Int> = mutableStateOf(0)
    /**
     * The value -1 marks "not started"; the first onDraw replaces it with the current uptime.
     */
    private var startTimeMillis = -1L

    /**
     * Once set, onDraw skips the timing math and draws only endPainter.
     */
    private var finished: Boolean = false

    private val alphaState = mutableStateOf(1f)
    private fun getAlphaState() = alphaState.value

    private val colorFilterState = mutableStateOf<ColorFilter?>(null)

    /**
     * Returning true tells Compose this painter applies alpha itself; the stored value scales both
     * layers in onDraw.
     */
    override fun applyAlpha(alpha: Float): Boolean {
        alphaState.value = alpha
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        colorFilterState.value = colorFilter
        return true
    }

    override val intrinsicSize: Size
        get() {
            // A missing painter counts as zero size, so the other one decides; 100x50 and 80x120
            // give 100x120, and any Unspecified side makes the result Unspecified.
            val sStart = startPainter?.intrinsicSize ?: Size.Zero
            val sEnd = endPainter?.intrinsicSize ?: Size.Zero

            if (sStart != Size.Unspecified && sEnd != Size.Unspecified) {
                return Size(
                    max(sStart.width, sEnd.width),
                    max(sStart.height, sEnd.height)
                )
            }

            if (useFallback) {
                return when {
                    sStart != Size.Unspecified -> sStart
                    sEnd != Size.Unspecified -> {
                        sEnd
                    }
                    else -> {
                        Size.Unspecified
                    }
                }
            }

            return Size.Unspecified
        }

    override fun DrawScope.onDraw() {
        if (finished) {
            drawPainter(this, endPainter, getAlphaState())
            return
        }

        val sinceMillis = SystemClock.uptimeMillis()
        if (startTimeMillis == -1L) {
            startTimeMillis = sinceMillis
        }

        // Example: durationMillis 300, 150 ms since the first draw and applied alpha 1 give
        // progress 0.5 and end alpha 0.5. The start alpha is then 0.5 with reverse and 1 without.
        val progress = ((sinceMillis - startTimeMillis).toFloat() / durationMillis).coerceIn(0f, 1f)
        val alpha = progress * getAlphaState()
        val invAlpha = if (reverse) getAlphaState() - alpha else getAlphaState()

        finished = progress >= 1f

        // Start is drawn first so the end painter lands on top.
        drawPainter(this, startPainter, invAlpha)
        drawPainter(this, endPainter, alpha)

        if (finished) {
            startPainter = null
        } else {
            frameCount.value = frameCount.value + 1
        }
    }

    private fun drawPainter(drawScope: DrawScope, painter: Painter?, alpha: Float) {
        if (painter == null || alpha <= 0f) return

        val size = drawScope.size
        val srcSize = painter.intrinsicSize
        // Example: a 100x50 source in 200x200 bounds with ContentScale.Fit scales by 2 to 200x100.
        // Unknown or empty sizes fall back to the bounds.
        val scaled = if (srcSize != Size.Unspecified && !srcSize.isEmpty() && size != Size.Unspecified && !size.isEmpty()) {
            srcSize * contentScale.computeScaleFactor(srcSize, size)
        } else {
            size
        }

        if (size == Size.Unspecified || size.isEmpty()) {
            with(painter) { drawScope.draw(scaled, alpha, colorFilterState.value) }
            return
        }

        // In that example offsetX is 0 and offsetY is 50, so the inset centers the 200x100 image.
        val offsetX = (size.width - scaled.width) / 2
        val offsetY = (size.height - scaled.height) / 2

        drawScope.drawContext.transform.inset(offsetX, offsetY, offsetX, offsetY)
        with(painter) { drawScope.draw(scaled, alpha, colorFilterState.value) }
        // Undoing the inset keeps the next painter drawn in this pass from being shifted.
        drawScope.drawContext.transform.inset(-offsetX, -offsetY, -offsetX, -offsetY)
    }
}
