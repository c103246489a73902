package feedplayer

import android.content.Context
import android.widget.FrameLayout
import app.player.PlayerHolder

/**
 * A view that shows the shared player's video over a background image.
 */
abstract class PlayerView(context: Context) : FrameLayout(context) {
    abstract fun setImage(path: String?)
    abstract fun setSurface(player: PlayerHolder)
}
