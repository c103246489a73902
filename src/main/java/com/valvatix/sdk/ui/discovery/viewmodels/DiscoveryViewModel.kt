/*
 * Turns discovery-screen UI events into calls on BaseViewModel state and fetch actions. Most
 * branches launch their work in viewModelScope, so it is tied to the view model's lifetime and may
 * finish after handleEvent returns. FetchProducts and UpdateWatchedEvents call straight through,
 * and unlisted event types fall into the empty else.
 */
package com.valvatix.sdk.ui.discovery.viewmodels

import events.UiEvent
import viewmodel.BaseViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class DiscoveryViewModel : BaseViewModel() {
    fun handleEvent(event: UiEvent) {
        when (event) {
            is UiEvent.FetchProducts -> {
                // A non-empty product list fetches products for the page; an empty one fetches
                // events for the page and interest instead.
                if (event.products.isNotEmpty()) btnActionFetchProducts(event.page)
                else btnActionFetchEvents(event.page, event.interestId)
            }

            is UiEvent.UpdateWatchedEvents -> {
                updateWatchedEvents(
                    pageIndex = event.pageIndex,
                    eventId = event.eventId,
                    isClicked = event.isClicked
                )
            }

            is UiEvent.FetchEventViewers -> {
                viewModelScope.launch {
                    btnActionFetchViewer(event.eventId)
                }
            }

            is UiEvent.SetPlayButtonVisibility -> {
                viewModelScope.launch {
                    updatePlayButtonState(event.index, event.isVisible)
                }
            }
            is UiEvent.OnDurationChanged -> {
                viewModelScope.launch {
                    updatePlayerState(
                        duration = event.duration,
                        progress = event.progress / 1000f,
                        buffered = event.buffered / 1000f
                    )
                }
            }

            is UiEvent.OnProgressChanged -> {
                viewModelScope.launch {
                    updatePlayerState(
                        progress = event.progress / 1000f,
                        buffered = event.buffered / 1000f
                    )
                }
            }

            is UiEvent.UpdatePageIndex -> {
                viewModelScope.launch { updateCurrentPageIndex(event.index) }
            }

            is UiEvent.CheckPageToFetch -> {
                viewModelScope.launch {
                    val pageToFetch = getLastIndexOfPage()
                    val isFetching = getIsFetchingData()
                    // Fetches the next page only when the index equals getLastIndexOfPage and no
                    // fetch is under way. The flag is set before the fetch starts, so a later
                    // check for the same index is skipped.
                    if (event.index == pageToFetch && !isFetching) {
                        val page = getCurrentPage()
                        updateFetchingFlag(true)
                        btnActionFetchEvents(page + 1, event.interestId)
                    }
                }
            }

            is UiEvent.NoOpEvent -> {
                viewModelScope.launch {
                    if (!isRefresh.value) {
                        isLiveFragment.value = false
                    }
                }
            }

            is UiEvent.OnProductsClick -> {
                viewModelScope.launch {
                    updateDialogVisibility(event.eventId)
                }
            }

            is UiEvent.OnSheetDismiss -> {
                viewModelScope.launch {
                    // Dismissal passes -1 where a product click passes the event id.
                    updateDialogVisibility(-1)
                }
            }

            else -> {}
        }
    }
}
