package app.size

/**
 * Returns true if the dimensions are [coil.size.Dimension.Undefined].
 */
val Size.isOriginal: Boolean
    get() = this == Size.ORIGINAL
