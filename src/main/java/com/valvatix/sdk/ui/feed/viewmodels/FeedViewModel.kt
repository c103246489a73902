package com.valvatix.sdk.ui.feed.viewmodels

import viewmodel.BaseViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import routines.StreamInfoSheetAcceptRoutine
import routines.MessageSendRoutine
import routines.ProductsClickRoutine
import app.viewevent.ViewEvent2
import com.valvatix.sdk.domain.model.SocketChat
import kotlinx.coroutines.flow.MutableStateFlow

class FeedViewModel : BaseViewModel() {

    val isChatVisible = MutableStateFlow(false)
    val isTextDialogVisible = MutableStateFlow(false)
    val chatText = MutableStateFlow("")
    val chatMessages = MutableStateFlow<List<SocketChat.OnChatSocketReceived>>(emptyList())

    fun handleAction(viewEvent2: ViewEvent2) {
        // Each handled event starts its routine in viewModelScope, passing this view model to the
        // routine.
        when (viewEvent2) {
            is ViewEvent2.FetchProducts -> btnActionFetchProducts(1, viewEvent2.eventId)
            is ViewEvent2.FetchEventViewers -> viewModelScope.launch { btnActionFetchViewer(viewEvent2.eventId) }
            is ViewEvent2.OnProductsClick -> viewModelScope.launch(
                block = ProductsClickRoutine(this@FeedViewModel, viewEvent2.position)
            )
            is ViewEvent2.UpdateCurrentPosition -> updateCurrentPageIndex(viewEvent2.position)
            is ViewEvent2.OnMessageSend -> viewModelScope.launch(
                block = MessageSendRoutine(this@FeedViewModel, viewEvent2.position, viewEvent2.message)
            )
            is ViewEvent2.OnProgressChanged -> updatePlayerState(progress = viewEvent2.progress / 1000f)
            is ViewEvent2.OnDurationChanged -> updatePlayerState(duration = viewEvent2.duration.toLong())
            is ViewEvent2.ToggleTextDialog -> isTextDialogVisible.value = !isTextDialogVisible.value
            is ViewEvent2.OnTextChanged -> chatText.value = viewEvent2.text
            is ViewEvent2.ToggleChatVisibility -> isChatVisible.value = !isChatVisible.value
            is ViewEvent2.SetPlayButtonVisibility -> updatePlayButtonState(viewEvent2.position, viewEvent2.isVisible)
            is ViewEvent2.OnEventCardClicked -> events.value.getOrNull(viewEvent2.position)?.let { updateWatchedEvents(viewEvent2.position, it.id, true) }
            is ViewEvent2.UnspecifiedEvent -> Unit
            is ViewEvent2.OnStreamInfoSheetAcceptClick -> viewModelScope.launch(
                block = StreamInfoSheetAcceptRoutine(this@FeedViewModel)
            )
        }
    }
}
