package oi

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

// Starts a suspending function with its receiver on the first resumption, then passes the result on.
class b_2(
    @JvmField val d: Any?,
    completion: Continuation<*>?,
    @JvmField val c: Function2<*, *, *>?
) : RestrictedContinuationImpl(completion as Continuation<Any?>) {
    /**
     * 0 before start, 1 while c runs, 2 once done.
     */
    @JvmField
    var b = 0

    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(result: Result<Any?>): Any? =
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
