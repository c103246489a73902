package wi

/**
 * R is covariant, so a ZeroArgFunction<String> is also a ZeroArgFunction<Any>.
 */
interface ZeroArgFunction<out R> : Function<R> {
    operator fun invoke(): R
}
