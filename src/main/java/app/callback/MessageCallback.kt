/*
 * Contract for handling one message string; process may throw InterruptedException.
 */
package app.callback

interface MessageCallback {
    @Throws(InterruptedException::class)
    fun process(message: String)
}
