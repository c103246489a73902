/*
 * Each subclass carries one request from the discovery feed to its view model, with the data that
 * request needs. NoOpEvent and OnSheetDismiss carry no data, so each is a single shared object.
 */
package events

import com.valvatix.sdk.domain.model.Product

/**
 * The UI events that the discovery feed sends to its view model.
 */
sealed class UiEvent {
    data class FetchProducts(val products: List<Product>, val page: Int, val interestId: Long) : UiEvent()
    data class UpdateWatchedEvents(val pageIndex: Int, val eventId: Int, val isClicked: Boolean) : UiEvent()
    data class FetchEventViewers(val eventId: Int) : UiEvent()
    data class SetPlayButtonVisibility(val index: Int, val isVisible: Boolean) : UiEvent()
    /**
     * All three values are Long. OnProgressChanged sends the same progress and buffered pair
     * without the duration.
     */
    data class OnDurationChanged(val duration: Long, val progress: Long, val buffered: Long) : UiEvent()
    data class OnProgressChanged(val progress: Long, val buffered: Long) : UiEvent()
    data class UpdatePageIndex(val index: Int) : UiEvent()
    data class CheckPageToFetch(val index: Int, val interestId: Long) : UiEvent()
    object NoOpEvent : UiEvent()
    data class OnProductsClick(val eventId: Int) : UiEvent()
    object OnSheetDismiss : UiEvent()
}
