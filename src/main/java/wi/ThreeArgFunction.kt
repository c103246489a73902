/*
 * Declares a typed invoke with three parameters that returns R, so instances can be called with
 * call syntax.
 */
package wi

interface ThreeArgFunction<in P1, in P2, in P3, out R> : Function<R> {
    operator fun invoke(p1: P1, p2: P2, p3: P3): R
}
