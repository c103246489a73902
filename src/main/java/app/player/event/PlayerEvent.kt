/*
 * Closed set of player screen events, sealed so that a when over PlayerEvent can be exhaustive.
 * Nine subtypes carry the page position they apply to, plus an id, value or flag where needed.
 */
package app.player.event

sealed class PlayerEvent {
    data class FetchProducts(val position: Int, val eventId: Int) : PlayerEvent()
    /**
     * A plain class rather than a data class, so two NoOpEvent instances are equal only when they
     * are the same object.
     */
    class NoOpEvent : PlayerEvent()
    data class OnProgressChanged(val position: Int, val progress: Int) : PlayerEvent()

    data class UpdatePageIndex(val position: Int) : PlayerEvent()
    data class FetchEventViewers(val position: Int, val eventId: Int) : PlayerEvent()
    data class OnProductsClick(val position: Int, val scope: Any) : PlayerEvent()
    data class SetPlayButtonVisibility(val position: Int, val isVisible: Boolean) : PlayerEvent()
    data class OnDurationChanged(val position: Int, val duration: Int): PlayerEvent()
    data class CheckPageToFetch(val position: Int) : PlayerEvent()
    data class UpdateWatchedEvents(val position: Int) : PlayerEvent()
}
