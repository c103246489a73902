package wi

/**
 * P1 is contravariant, so a handler taking Any can stand in where String is expected.
 */
interface OneArgFunction<in P1, out R> : Function<R> {
    operator fun invoke(p1: P1): R
}
