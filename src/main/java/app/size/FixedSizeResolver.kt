/*
 * Size resolver that always returns the size it was built with.
 */
package app.size

data class FixedSizeResolver(val size: Size) : SizeResolver {
    override suspend fun resolveSize() = size
}
