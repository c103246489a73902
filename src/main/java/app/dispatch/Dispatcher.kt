package app.dispatch

import androidx.collection.mutableScatterSetOf
import androidx.compose.runtime.collection.mutableVectorOf

/**
 * What DispatchDrain drains: scope maps, each with the entries still pending for its callback.
 * (The Compose runtime's snapshot state observer keeps the same state privately.)
 */
class Dispatcher {
    val scopeMaps = mutableVectorOf<ScopeMap>()
    var isNotifying = false

    class ScopeMap(val onChanged: (Any) -> Unit) {
        val pending = mutableScatterSetOf<Any>()
    }

    companion object {
        /**
         * Whether entries arrived that no drain is handing on yet, e.g. ones a callback added
         * while draining; false during a drain, which the drain itself finishes.
         */
        @JvmStatic
        fun hasPending(dispatcher: Dispatcher) =
            !dispatcher.isNotifying && dispatcher.scopeMaps.any { it.pending.isNotEmpty() }
    }
}
