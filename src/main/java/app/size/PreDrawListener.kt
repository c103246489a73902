/*
 * Pre-draw callback that waits until h_2.resolveViewSize yields a Size. It then detaches itself
 * and resumes the waiting coroutine with that size. Until that happens, every pre-draw pass just
 * retries.
 */
package app.size

import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.h_2
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class PreDrawListener(
    private val source: ViewSizeSource<View>,
    private val observer: ViewTreeObserver,
    private val continuation: CancellableContinuation<Size>,
) : ViewTreeObserver.OnPreDrawListener {

    private var resumed = false

    override fun onPreDraw(): Boolean {

        when (val size = h_2.resolveViewSize(source)) {
            is Size -> {
                // A dead observer can't be changed, so removal falls back to the view's current
                // observer.
                if (observer.isAlive) {
                    observer.removeOnPreDrawListener(this)
                } else {
                    source.view.viewTreeObserver.removeOnPreDrawListener(this)
                }

                // The flag keeps the continuation from being resumed more than once.
                if (!resumed) {
                    resumed = true
                    continuation.resume(size)
                }
            }
        }
        return true
    }
}
