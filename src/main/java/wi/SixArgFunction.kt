/*
 * invoke is untyped: it takes four Any? values plus a Composer and a changed Int.
 */
package wi

import androidx.compose.runtime.Composer

interface SixArgFunction<in P1, in P2, in P3, in P4, in P5, in P6, out R> : Function<R> {
    operator fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?, composer: Composer?, changed: Int?): Any?
}
