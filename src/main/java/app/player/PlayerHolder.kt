/*
 * Creates one player at construction, sets it to loop, and loads given URIs into it.
 */
package app.player

import android.content.Context
import android.net.Uri
import com.amazonaws.ivs.player.Player

class PlayerHolder(context: Context) {

    lateinit var player: Player

    init {
        player = Player.Factory.create(context).apply {
            setLooping(true)
        }
    }

    fun loadUri(uri: Uri) {
        player.load(uri)
    }
}
