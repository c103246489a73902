package app.size

import android.view.View
import androidx.activity.h_2
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A [SizeResolver] that measures [view].
 */
data class ViewSizeResolver<T : View>(
    override val view: T,
    override val usePadding: Boolean
) : ViewSizeSource<T> {

    /**
     * Returns at once when h_2.resolveViewSize gives a size, otherwise waits for a later pre-draw pass.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun resolveSize() = h_2.resolveViewSize(this) ?: (this as ViewSizeSource<View>).doOnPreDraw()

}

/**
 * Suspends until a pre-draw pass in which the size of [view] can be computed.
 */
private suspend inline fun ViewSizeSource<View>.doOnPreDraw() = suspendCancellableCoroutine<Size> { continuation ->
    val viewTreeObserver = view.viewTreeObserver
    val preDrawListener = PreDrawListener(this, viewTreeObserver, continuation)
    viewTreeObserver.addOnPreDrawListener(preDrawListener)
    // Cancelling before a size arrives unregisters the listener from the observer.
    continuation.invokeOnCancellation(PreDrawRemover(this, viewTreeObserver, preDrawListener))
}
