/*
 * Declares a typed invoke with two parameters that returns R, so instances can be called with call
 * syntax.
 */
package wi

interface TwoArgFunction<in P1, in P2, out R> : Function<R> {
    operator fun invoke(p1: P1, p2: P2): R
}
