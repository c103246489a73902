/*
 * Callbacks reporting when a drawable is scheduled, unscheduled or invalidated.
 */
package app.drawable

import android.graphics.drawable.Drawable

interface DrawableListener {
    fun onDrawableScheduled(drawable: Drawable)

    fun onDrawableUnscheduled(drawable: Drawable)

    fun onDrawableInvalidated(drawable: Drawable)
}
