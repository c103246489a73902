package routines

import com.valvatix.sdk.domain.model.SocketChat
import com.valvatix.sdk.ui.feed.viewmodels.FeedViewModel
import kotlinx.coroutines.CoroutineScope
import t6.MessageType

/** A product click at a feed position opens the products sheet of the event there. */
class ProductsClickRoutine(
    private val viewModel: FeedViewModel,
    private val position: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.events.value.getOrNull(position)?.let { viewModel.updateDialogVisibility(it.id) }
    }
}

/** Adds a sent message to the chat of a feed position and clears the text. */
class MessageSendRoutine(
    private val viewModel: FeedViewModel,
    private val position: Int,
    private val message: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (message.isBlank()) return
        val chat = viewModel.chatMessages.value
        viewModel.chatMessages.value = chat + SocketChat.OnChatSocketReceived(
            id = chat.size.toString(),
            roomId = position.toString(),
            userId = "",
            userName = "",
            msg = message,
            type = MessageType.TEXT,
            isPrivate = false,
        )
        viewModel.chatText.value = ""
        viewModel.isTextDialogVisible.value = false
    }
}

/** Accepting the stream info sheet closes it. */
class StreamInfoSheetAcceptRoutine(
    private val viewModel: FeedViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.updateDialogVisibility(-1)
    }
}
