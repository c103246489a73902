package com.valvatix.sdk.ui.feed.pip

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.player.PlayerHolder

/**
 * Keeps the feed's player while it runs, so the feed screens share one player.
 */
class FeedPlayerService : Service() {

    override fun onCreate() {
        super.onCreate()
        sharedPlayer = PlayerHolder(applicationContext)
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        sharedPlayer?.player?.pause()
        sharedPlayer = null
        super.onDestroy()
    }

    companion object {
        var sharedPlayer: PlayerHolder? = null
            private set
    }
}
