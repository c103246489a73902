/*
 * Adapts a LazyListState to LazyLayoutBeyondBoundsState, reporting a placed range that extends the
 * visible items by offsetFromEnd on each side, clamped to the list bounds.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.compat.util

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.layout.LazyLayoutBeyondBoundsState
import kotlin.math.max
import kotlin.math.min

class LazyBeyondBoundsState(@JvmField val state: LazyListState, @JvmField val offsetFromEnd: Int) :
    LazyLayoutBeyondBoundsState {
    override val itemCount: Int get() =
        state.layoutInfo.totalItemsCount

    override val lastPlacedIndex: Int get() {
        // last() throws NoSuchElementException when nothing is visible, which hasVisibleItems reports.
        val visibleInfo = state.layoutInfo.visibleItemsInfo.last().index
        val justVisibleIndex = visibleInfo + offsetFromEnd

        // Example: last visible index 8, offsetFromEnd 2 and 10 items give min(9, 10) = 9.
        return min(itemCount - 1, justVisibleIndex)
    }

    override fun remeasure() {
        state.remeasurement?.forceRemeasure()
    }

    override val hasVisibleItems: Boolean get() {
        return state.layoutInfo.visibleItemsInfo.isNotEmpty()
    }

    /**
     * Example: first visible index 1 with offsetFromEnd 2 clamps to 0.
     */
    override val firstPlacedIndex: Int get() =
        max(0, state.firstVisibleItemIndex - offsetFromEnd)
}
