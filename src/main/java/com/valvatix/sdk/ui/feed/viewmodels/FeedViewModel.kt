/*
 * View model for the feed screen that turns ViewEvent objects into state changes. Toggles and text
 * input write its own MutableStateFlow fields directly. Fetches, product clicks, message sending
 * and stream-info acceptance run as routines or suspend calls in viewModelScope, so they are
 * cancelled with the view model.
 */
package com.valvatix.sdk.ui.feed.viewmodels

import viewmodel.BaseViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import routines.StreamInfoSheetAcceptRoutine
import routines.MessageSendRoutine
import routines.ProductsClickRoutine
import app.viewevent.ViewEvent
import com.valvatix.sdk.domain.model.SocketChat
import kotlinx.coroutines.flow.MutableStateFlow

class FeedViewModel : BaseViewModel() {

    /**
     * Flipped by each ToggleChatVisibility event and starts hidden.
     */
    val isChatVisible = MutableStateFlow(false)
    /**
     * Flipped by each ToggleTextDialog event and starts hidden.
     */
    val isTextDialogVisible = MutableStateFlow(false)
    /**
     * Holds the current chat input and is replaced on every OnTextChanged.
     */
    val chatText = MutableStateFlow("")
    val chatMessages = MutableStateFlow<List<SocketChat.OnChatSocketReceived>>(emptyList())

    /**
     * Progress is divided by 1000 before updatePlayerState, so 2500 becomes 2.5f, and duration is
     * converted to Long. OnEventCardClicked uses getOrNull, so a position outside events is
     * ignored. FetchProducts passes 1 as its first argument. UnspecifiedEvent does nothing.
     */
    fun handleAction(viewEvent: ViewEvent) {
        // Each handled event starts its routine in viewModelScope, passing this view model to the
        // routine.
        when (viewEvent) {
            is ViewEvent.FetchProducts -> btnActionFetchProducts(1, viewEvent.eventId)
            is ViewEvent.FetchEventViewers -> viewModelScope.launch { btnActionFetchViewer(viewEvent.eventId) }
            is ViewEvent.OnProductsClick -> viewModelScope.launch(
                block = ProductsClickRoutine(this@FeedViewModel, viewEvent.position)
            )
            is ViewEvent.UpdateCurrentPosition -> updateCurrentPageIndex(viewEvent.position)
            is ViewEvent.OnMessageSend -> viewModelScope.launch(
                block = MessageSendRoutine(this@FeedViewModel, viewEvent.position, viewEvent.message)
            )
            is ViewEvent.OnProgressChanged -> updatePlayerState(progress = viewEvent.progress / 1000f)
            is ViewEvent.OnDurationChanged -> updatePlayerState(duration = viewEvent.duration.toLong())
            is ViewEvent.ToggleTextDialog -> isTextDialogVisible.value = !isTextDialogVisible.value
            is ViewEvent.OnTextChanged -> chatText.value = viewEvent.text
            is ViewEvent.ToggleChatVisibility -> isChatVisible.value = !isChatVisible.value
            is ViewEvent.SetPlayButtonVisibility -> updatePlayButtonState(viewEvent.position, viewEvent.isVisible)
            is ViewEvent.OnEventCardClicked -> events.value.getOrNull(viewEvent.position)?.let { updateWatchedEvents(viewEvent.position, it.id, true) }
            is ViewEvent.UnspecifiedEvent -> Unit
            is ViewEvent.OnStreamInfoSheetAcceptClick -> viewModelScope.launch(
                block = StreamInfoSheetAcceptRoutine(this@FeedViewModel)
            )
        }
    }
}
