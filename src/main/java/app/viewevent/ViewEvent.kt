/*
 * The events a screen's view hands on, as one sealed type so that a when over them can cover every
 * case; all cases but OnStreamInfoSheetAcceptClick and UnspecifiedEvent carry an Int position.
 */
package app.viewevent

import android.content.Context

sealed class ViewEvent {

    data class UpdateCurrentPosition(val position: Int) : ViewEvent()
    data class ToggleTextDialog(val position: Int) : ViewEvent()
    data class ToggleChatVisibility(val position: Int) : ViewEvent()
    data class OnDurationChanged(val position: Int, val duration: Int) : ViewEvent()
    data class OnProgressChanged(val position: Int, val progress: Int) : ViewEvent()
    data class FetchProducts(val position: Int, val eventId: Int) : ViewEvent()
    data class OnProductsClick(val position: Int, val scope: Any) : ViewEvent()
    /**
     * Carries a Context instead of a position, and holding the event keeps that context reachable.
     */
    data class OnStreamInfoSheetAcceptClick(val context: Context) : ViewEvent()
    data class OnTextChanged(val position: Int, val text: String) : ViewEvent()
    data class OnMessageSend(val position: Int, val message: String) : ViewEvent()
    data class FetchEventViewers(val position: Int, val eventId: Int) : ViewEvent()
    data class OnEventCardClicked(val position: Int) : ViewEvent()
    data class SetPlayButtonVisibility(val position: Int, val isVisible: Boolean) : ViewEvent()

    /**
     * A plain class, not a data class or object, so each instance equals only itself.
     */
    class UnspecifiedEvent : ViewEvent()
}
