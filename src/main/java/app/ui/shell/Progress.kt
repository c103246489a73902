/*
 * Draws a progress bar as a track box clipped to shape, with an inner box that fills the full
 * height and the given fraction of the width. The fill uses a repeating diagonal gradient that
 * alternates color2 and color1 in equal stripes. Both default colours are primaryBlue, so stripes
 * show only when the caller passes two different colours.
 */
package app.ui.shell

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.platform.LocalDensity
import wh.AppColors
import wh.AppDimens

@Composable
fun Progress(modifier: Modifier = Modifier, progress: Float = 0f, color1: Color = AppColors.primaryBlue, color2: Color = AppColors.primaryBlue, trackColor: Color = AppColors.progressTrack, shape: Shape = RoundedCornerShape(AppDimens.cornerRadius)){
    // size comes after the caller's modifier, which fixes the track at space60 within whatever
    // bounds that modifier allows.
    Box(modifier = modifier.clip(shape).background(trackColor).size(AppDimens.space60)) {
        val stripeWidth = with(LocalDensity.current) { AppDimens.stripeWidth.toPx() }
        val tileSize = 2 * stripeWidth
        // For any non-zero stripe width, edge is one half. With an 8 px stripe the tile is 16 px
        // and edge is 8/16, so each colour covers half of every diagonal 16 px repeat.
        val edge = stripeWidth / tileSize
        // Hard colour stop repeated diagonally gives a striped fill
        val brush = Brush.linearGradient(
            edge to color2,
            edge to color1,
            start = Offset(0f, 0f),
            end = Offset(tileSize, tileSize),
            tileMode = TileMode.Repeated
        )
        // progress is the width fraction of the fill: 0 draws no fill and 1 fills the whole track.
        Box(modifier = Modifier.clip(shape).background(brush).fillMaxHeight().fillMaxWidth(progress))
    }
}
