package app.dispatch

/**
 * Drains every scope map's pending set; it is itself the callback, so it can be passed wherever a
 * () -> Unit is expected.
 */
class DispatchDrain(val dispatcher: Dispatcher) : () -> Unit {

    // Hands every pending change to its scope map's callback, repeating while new changes keep arriving.
    override fun invoke() {
        do {
            val target = dispatcher
            // Holding the scopeMaps lock while draining stops other threads from changing the list
            // mid-scan.
            synchronized(target.scopeMaps) {
                // The JVM lock is reentrant, so an onChanged that calls back in on this thread
                // would enter; the flag makes that nested call skip.
                if (!target.isNotifying) {
                    target.isNotifying = true
                    try {
                        val scopeMaps = target.scopeMaps
                        val size = scopeMaps.size
                        if (size > 0) {
                            val content = scopeMaps.content
                            var index = 0
                            // A do-while is safe here only because size > 0 was checked.
                            do {
                                val scopeMap = content[index] as Dispatcher.ScopeMap
                                val pending = scopeMap.pending
                                val onChanged = scopeMap.onChanged
                                val elements = pending.elements
                                val metadata = pending.metadata
                                val lastGroup = metadata.size - 2
                                if (lastGroup >= 0) {
                                    var group = 0
                                    while (true) {
                                        var word = metadata[group]
                                        // Each group holds eight one-byte slots; skip it when none of them is full
                                        if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                            // Gives 8 for every group before lastGroup and 7 for
                                            // lastGroup itself, so the final group scans only
                                            // seven slots.
                                            val slots = 8 - ((group - lastGroup).inv() ushr 31)
                                            for (slot in 0 until slots) {
                                                // A byte below 0x80 marks a full slot
                                                if ((word and 0xffL) < 128L) {
                                                    // Element index is group * 8 + slot, e.g. group 2,
                                                    // slot 3 reads elements[19].
                                                    onChanged(elements[(group shl 3) + slot])
                                                }
                                                // Moves the next slot's byte into the low eight
                                                // bits.
                                                word = word shr 8
                                            }
                                            if (slots != 8) {
                                                break
                                            }
                                        }
                                        if (group == lastGroup) {
                                            break
                                        }
                                        group++
                                    }
                                }
                                // Cleared only after every callback for this map has run.
                                pending.clear()
                            } while (++index < size)
                        }
                    } finally {
                        // Reset in finally so a throwing callback doesn't leave later drains
                        // skipping forever.
                        target.isNotifying = false
                    }
                }
            }
        } while (Dispatcher.hasPending(dispatcher))
    }
}
