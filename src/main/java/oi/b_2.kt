package oi

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

// Starts a suspending function with its receiver on the first resumption, then passes the result on.
class b_2(
    @JvmField val d: Any?,
    completion: Continuation<*>?,
    @JvmField val c: Function2<*, *, *>?
) : Continuation<Any?> {
    override val context get() = EmptyCoroutineContext

    @Suppress("UNCHECKED_CAST")
    private val completion = completion as Continuation<Any?>

    // Runs one step and hands its outcome to completion, unless the step suspended.
    override fun resumeWith(result: Result<Any?>) {
        val outcome = runCatching { invokeSuspend(result) }
        if (outcome.getOrNull() !== COROUTINE_SUSPENDED) completion.resumeWith(outcome)
    }

    /**
     * 0 before start, 1 while c runs, 2 once done.
     */
    @JvmField
    var b = 0

    @Suppress("UNCHECKED_CAST")
    fun invokeSuspend(result: Result<Any?>): Any? =
        when (b) {
            // First resumption rethrows a failed start. Otherwise it runs c with d as receiver and
            // returns c's result, which may be a suspension marker.
            0 -> {
                b = 1
                result.getOrThrow()
                (c as Function2<Any?, Continuation<Any?>, Any?>).invoke(d, this)
            }
            // The second resumption carries c's eventual result and rethrows it if that result
            // failed.
            1 -> {
                b = 2
                result.getOrThrow()
            }
            else -> error("This coroutine had already completed")
        }
}
