/*
 * Drains pending changes from a dispatcher's scope maps while holding a lock on that collection,
 * with an isNotifying flag that blocks nested drains; the outer loop runs the drain again as long
 * as Dispatcher.hasPending reports more work.
 */
package app.dispatch

class DispatchDrain(val dispatcher: Dispatcher) : () -> Unit {

    // Hands every pending change to its scope map's callback, repeating while new changes keep arriving.
    override fun invoke() {
        do {
            val target = dispatcher
            synchronized(target.scopeMaps) {
                // Skips the drain if one is already running on this dispatcher, such as when a
                // callback re-enters on the same thread, because JVM monitors are reentrant.
                if (!target.isNotifying) {
                    target.isNotifying = true
                    try {
                        val scopeMaps = target.scopeMaps
                        // Size is read once, so scope maps added during the loop are not visited
                        // in this pass.
                        val size = scopeMaps.size
                        if (size > 0) {
                            val content = scopeMaps.asMutableList()
                            var index = 0
                            do {
                                val scopeMap = content[index]
                                val pending = scopeMap.pending
                                val onChanged = scopeMap.onChanged
                                pending.forEach(onChanged)
                                // Clearing only after forEach means each change reaches onChanged
                                // once per drain.
                                pending.clear()
                            } while (++index < size)
                        }
                    } finally {
                        // Reset in finally so a throwing callback cannot leave every later drain
                        // skipped.
                        target.isNotifying = false
                    }
                }
            }
        } while (Dispatcher.hasPending(dispatcher))
    }
}
