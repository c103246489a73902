/*
 * Checks the feed's custom video view on its own. A PlayerHolder's surface is wired into the
 * view's texture view, a background image is loaded from the stub server through Picasso, a blank
 * URL is rejected, and the close callback given to the constructor runs on a click.
 */
package com.valvatix.sdk

import android.content.Context
import android.graphics.SurfaceTexture
import android.graphics.drawable.BitmapDrawable
import androidx.test.core.app.ApplicationProvider
import app.player.PlayerHolder
import com.squareup.picasso.PicassoProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.FeedVideoView

@RunWith(RobolectricTestRunner::class)
class FeedVideoViewTest {
    private val server = feedServer()

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("pz.server.url")
        org.koin.core.context.stopKoin()
    }

    @Test
    fun attachesThePlayersSurfaceAndShowsTheBackgroundImage() {
        // Robolectric installs no manifest providers: set up the one that hands Picasso its context.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val context = ApplicationProvider.getApplicationContext<Context>()
        var closed = false
        val view = FeedVideoView(context) { closed = true }
        view.setSurface(PlayerHolder(context))
        // Robolectric never makes a real surface available, so the test calls the view's listener
        // by hand with a dummy texture and a 320 by 180 size. setSurface runs first so that the
        // listener is in place for the !!.
        view.binding.rsvRemote.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 320, 180)
        assertTrue(view.surfaceAttached)

        view.setImage(server.url() + "feed/images/event.png")
        // The image loads asynchronously, so waitFor runs the main looper until Picasso has set a
        // drawable.
        waitFor { view.binding.ivBgImage.drawable != null }
        // The stub's event.png is expected to decode to a bitmap 64 pixels wide.
        assertEquals(64, (view.binding.ivBgImage.drawable as BitmapDrawable).bitmap.width)
        assertThrows(IllegalArgumentException::class.java) { view.setImage(" ") }
        view.binding.ivCloseCall.performClick()
        assertTrue(closed)
    }
}
