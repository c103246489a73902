/*
 * Runs a two-argument suspending function, with f as its receiver, as a one-shot continuation
 * under the given context, and forwards its final value or error to completion.
 */
package oi

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

// Same as b_2, but runs with its own coroutine context.
class c_2(
    completion: Continuation<*>?,
    context: CoroutineContext?,
    @JvmField val e: Function2<*, *, *>?,
    @JvmField val f: Any?
) : Continuation<Any?> {
    /**
     * A null context throws here, during construction.
     */
    override val context: CoroutineContext = context!!

    @Suppress("UNCHECKED_CAST")
    private val completion = completion as Continuation<Any?>

    // Runs one step and hands its outcome to completion, unless the step suspended.
    override fun resumeWith(result: Result<Any?>) {
        // Errors thrown by a step, including a failed incoming result, are caught and forwarded as
        // a failure.
        val outcome = runCatching { invokeSuspend(result) }
        if (outcome.getOrNull() !== COROUTINE_SUSPENDED) completion.resumeWith(outcome)
    }

    @JvmField
    var d = 0

    @Suppress("UNCHECKED_CAST")
    fun invokeSuspend(result: Result<Any?>): Any? =
        when (d) {
            // On the first resumption a failed result is rethrown before e is called; a direct
            // return finishes at once, while a suspended return waits for e to resume this.
            0 -> {
                d = 1
                result.getOrThrow()
                (e as Function2<Any?, Continuation<Any?>, Any?>).invoke(f, this)
            }
            1 -> {
                d = 2
                result.getOrThrow()
            }
            else -> error("This coroutine had already completed")
        }
}
