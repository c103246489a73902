package app.image

object ImageDefaults {

    const val DEFAULT_LEVEL = 0

    /**
     * DEFAULT_LEVEL is a const and gets inlined, so reading it does not run this block.
     */
    init {
        n2.a_2.a_3.c(0, 0)
    }
}
