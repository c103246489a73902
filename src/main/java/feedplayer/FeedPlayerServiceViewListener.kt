package feedplayer

/**
 * Told when the user closes a player view.
 */
fun interface FeedPlayerServiceViewListener {
    fun onClose()
}
