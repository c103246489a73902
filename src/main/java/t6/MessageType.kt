package t6

/**
 * The kind of a chat message.
 */
enum class MessageType {
    TEXT,
}
