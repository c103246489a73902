package app.compat.util

import androidx.compose.foundation.lazy.layout.c0_2
import androidx.compose.runtime.mutableIntStateOf

class ScrollPositionState(initialIndex: Int, initialOffset: Int) {
    val index = mutableIntStateOf(initialIndex)
    val prefetcher = c0_2(initialIndex, 30, 100)
    val scrollOffset = mutableIntStateOf(initialOffset)

    fun setScrollPosition(index: Int, scrollOffset: Int) {
        // A negative index throws before any state or the prefetcher is changed.
        require(index >= 0) { "Index should be non-negative ($index)" }

        this.index.intValue = index
        // The prefetcher is told the same index, so both stay in step.
        prefetcher.d(index)
        this.scrollOffset.intValue = scrollOffset
    }

    var target: Any? = null
    var dirty: Boolean = false
}
