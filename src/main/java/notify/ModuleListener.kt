package notify

/** Told by the network layer when the session can't go on (BaseUrls.moduleListener). */
interface ModuleListener {
    fun logout()
}
