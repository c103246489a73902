/*
 * Inflates the feed video layout into this view, binds its background image, close button and
 * texture view, and connects the texture's surface to a player. setSurface clears the attached
 * flag, attaches at once if a texture already exists, and installs a listener that attaches again
 * when a texture appears. attachSurface does nothing while surfaceAttached is true, so only one
 * Surface is handed over until the texture is destroyed or setSurface runs again.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.SurfaceTexture
import android.net.Uri
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.player.PlayerHolder
import feedplayer.FeedPlayerServiceViewListener
import feedplayer.PlayerView
import androidx.viewbinding.ViewBindings
import com.squareup.picasso.Picasso
import com.seltaria.pazarama.PazaramaTedarikApp.R
import databinding.FeedVideoViewBinding

@SuppressLint("ViewConstructor")
class FeedVideoView(context: Context, listener: FeedPlayerServiceViewListener) : PlayerView(context) {

    lateinit var binding: FeedVideoViewBinding

    val listener: FeedPlayerServiceViewListener = listener

    var surfaceAttached = false
    // The Surface last handed to a player, released when it is replaced or its texture goes.
    private var playerSurface: Surface? = null

    init {
        init()
    }

    private fun init() {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.feed_video_view, this, false)
        addView(view)
        // Id of the first child view that could not be found
        var missingId = R.id.iv_bg_image
        val ivBgImage = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_bg_image)
        if (ivBgImage != null) {
            missingId = R.id.iv_close_call
            val ivCloseCall = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_close_call)
            if (ivCloseCall != null) {
                missingId = R.id.rsv_remote
                val rsvRemote = ViewBindings.findChildViewById<TextureView>(view, R.id.rsv_remote)
                if (rsvRemote != null) {
                    binding = FeedVideoViewBinding(view as ConstraintLayout, ivBgImage, ivCloseCall, rsvRemote)
                    binding.ivCloseCall.setOnClickListener(CloseClickListener(this))
                    // Non-opaque, so transparent pixels of the texture show the views behind it.
                    binding.rsvRemote.setOpaque(false)
                    return
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    fun attachSurface(surface: SurfaceTexture, player: PlayerHolder) {
        // Repeated calls are no-ops once attached, which keeps per-frame callbacks from creating
        // new Surfaces.
        if(surfaceAttached) { return }
        // The previous Surface is released before a new one replaces it.
        playerSurface?.release()
        val surfaceFinal = Surface(surface)
        player.player.setSurface(surfaceFinal)
        playerSurface = surfaceFinal

        surfaceAttached = true
    }


    override fun setImage(path: String?) {
        val instance = Picasso.get()
        val request = if (path == null) {
            instance.load(null as Uri?)
        } else {
            // A path made only of characters at or below a space, such as "  ", is rejected before
            // Picasso sees it.
            if (path.trim { it <= ' ' }.isEmpty()) {
                throw IllegalArgumentException("Path must not be empty.")
            }
            instance.load(Uri.parse(path))
        }
        request.into(binding.ivBgImage, null)
    }

    override fun setSurface(player: PlayerHolder) {
        // Cleared first, so a listener bound to the previous player cannot fire during the reset.
        binding.rsvRemote.surfaceTextureListener = null

        // Reset so the attach below is not skipped for the new player.
        surfaceAttached = false

        if(binding.rsvRemote.surfaceTexture != null) {
            attachSurface(binding.rsvRemote.surfaceTexture!!, player = player)
        }
        binding.rsvRemote.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                attachSurface(surface, player = player)
            }
            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                surface.release()
                // The player is detached before its Surface is released and the flag cleared, so a
                // later texture can attach afresh.
                player.player.setSurface(null)
                playerSurface?.release()
                playerSurface = null
                surfaceAttached = false
                return true
            }
            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
                // Called on every frame, but attachSurface returns early once attached.
                attachSurface(surface, player = player)
            }
        }
    }
}
