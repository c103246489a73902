package app.size

import android.view.View

/**
 * A [SizeResolver] that measures [view], less its padding when [usePadding] is set
 * (androidx.activity.h_2 computes the size).
 */
interface ViewSizeSource<T : View> : SizeResolver {
    val view: T
    val usePadding: Boolean
}
