/*
 * Holds a lazy layout's scroll index and offset as snapshot int states and keeps a nearest-range
 * tracker in step with the index.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")
package app.compat.util

import androidx.compose.foundation.lazy.layout.LazyLayoutNearestRangeState
import androidx.compose.runtime.mutableIntStateOf

class ScrollPositionState(initialIndex: Int, initialOffset: Int) {
    val index = mutableIntStateOf(initialIndex)
    val prefetcher = LazyLayoutNearestRangeState(initialIndex, 30, 100)
    val scrollOffset = mutableIntStateOf(initialOffset)

    /**
     * A negative index throws IllegalArgumentException before any state changes. Otherwise the
     * index, the nearest range and the offset are updated together.
     */
    fun setScrollPosition(index: Int, scrollOffset: Int) {
        require(index >= 0) { "Index should be non-negative ($index)" }

        this.index.intValue = index
        prefetcher.update(index)
        this.scrollOffset.intValue = scrollOffset
    }

    var target: Any? = null
    var dirty: Boolean = false
}
