// Stand-in for the Amazon IVS player (com.amazonaws.ivs.player), which no registry serves: only the
// members the live video SDK calls. It decodes no video; it keeps the media, surface and looping its
// callers give it, and its state follows load, play and pause.
package com.amazonaws.ivs.player

import android.content.Context
import android.net.Uri
import android.view.Surface

class Player private constructor() {

    enum class State { IDLE, READY, BUFFERING, PLAYING, ENDED }

    var state: State = State.IDLE
        private set

    private var media: Uri? = null
    private var surface: Surface? = null
    private var looping = false

    fun setLooping(loop: Boolean) {
        looping = loop
    }

    fun load(uri: Uri) {
        media = uri
        state = State.READY
    }

    fun setSurface(surface: Surface?) {
        this.surface = surface
    }

    fun play() {
        if (media != null) state = State.PLAYING
    }

    fun pause() {
        if (state == State.PLAYING) state = State.READY
    }

    object Factory {
        fun create(context: Context): Player = Player()
    }
}
