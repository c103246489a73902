/*
 * Cancellation handler that detaches a PreDrawListener. It uses the stored observer while it is
 * alive and otherwise the view's current observer.
 */
package app.size

import android.view.View
import android.view.ViewTreeObserver

internal class PreDrawRemover(
    private val source: ViewSizeSource<View>,
    private val observer: ViewTreeObserver, private val
    listener: PreDrawListener
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (observer.isAlive) {
            observer.removeOnPreDrawListener(listener)
        } else {
            source.view.viewTreeObserver.removeOnPreDrawListener(listener)
        }
    }
}
