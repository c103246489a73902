/*
 * Supplies the shared service player to lazy() and throws IllegalStateException if that player has
 * not been created yet.
 */
package com.valvatix.sdk.ui.feed

import app.player.PlayerHolder
import com.valvatix.sdk.ui.feed.pip.FeedPlayerService

internal object PlayerProvider : () -> PlayerHolder {
    override fun invoke(): PlayerHolder {
        return FeedPlayerService.sharedPlayer
            ?: error("Player should be already initialized")
    }
}
