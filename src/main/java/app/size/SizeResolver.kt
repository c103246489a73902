package app.size

/**
 * Suspending lets implementations wait, for example until a view is measured.
 */
interface SizeResolver {
    /**
     * Calculate the current size.
     */
    suspend fun resolveSize(): Size
}
