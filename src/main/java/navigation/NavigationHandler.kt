package navigation

/** Receives each message (JSON) that the web page posts to the app. */
fun interface NavigationHandler {
    fun onMessage(message: String)
}
