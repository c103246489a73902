package app.viewevent

import android.content.Context

/**
 * Data subclasses compare by value, so identical events are equal.
 */
sealed class ViewEvent2 {

    data class UpdateCurrentPosition(val position: Int) : ViewEvent2()
    data class ToggleTextDialog(val position: Int) : ViewEvent2()
    data class ToggleChatVisibility(val position: Int) : ViewEvent2()
    data class OnDurationChanged(val position: Int, val duration: Int) : ViewEvent2()
    data class OnProgressChanged(val position: Int, val progress: Int) : ViewEvent2()
    data class FetchProducts(val position: Int, val eventId: Int) : ViewEvent2()
    data class OnProductsClick(val position: Int, val scope: Any) : ViewEvent2()
    /**
     * Carries a Context rather than a position.
     */
    data class OnStreamInfoSheetAcceptClick(val context: Context) : ViewEvent2()
    data class OnTextChanged(val position: Int, val text: String) : ViewEvent2()
    data class OnMessageSend(val position: Int, val message: String) : ViewEvent2()
    data class FetchEventViewers(val position: Int, val eventId: Int) : ViewEvent2()
    data class OnEventCardClicked(val position: Int) : ViewEvent2()
    data class SetPlayButtonVisibility(val position: Int, val isVisible: Boolean) : ViewEvent2()

    /**
     * A plain class, so every instance equals only itself.
     */
    class UnspecifiedEvent : ViewEvent2()
}
