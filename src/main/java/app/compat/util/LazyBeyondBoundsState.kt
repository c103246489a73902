package app.compat.util

import androidx.compose.foundation.lazy.layout.l_2
import kotlin.math.max
import kotlin.math.min

class LazyBeyondBoundsState(@JvmField val state: LazyScrollState, @JvmField val offsetFromEnd: Int) :
    l_2 {
    override fun c(): Int =
        state.layoutInfoState.value.totalItemsCount

    override fun d(): Int {
        // last() throws NoSuchElementException when nothing is visible, which f() reports.
        val visibleInfo = state.layoutInfoState.value.visibleItemsInfo.last().index
        val justVisibleIndex = visibleInfo + offsetFromEnd

        // Capped at the last item. For example, with last visible 9, offset 2 and 10 items, this
        // gives 9.
        return min(c() - 1, justVisibleIndex)
    }

    override fun e() {
        state.remeasurement?.g()
    }

    override fun f(): Boolean {
        return state.layoutInfoState.value.visibleItemsInfo.isNotEmpty()
    }

    /**
     * Floored at 0. For example, index 1 with offset 2 gives 0.
     */
    override fun g(): Int =
        max(0, state.scrollPosition.index.intValue - offsetFromEnd)
}
