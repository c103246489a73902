package app.size

/**
 * Returns true if the dimensions are [Dimension.SizeResolverDefault].
 */
val Size.isOriginal: Boolean
    get() = this == Size.ORIGINAL
