package storage

import android.content.Context
import common.AppContextHolder
import java.lang.ref.WeakReference

/** The push SDK's name for the app's context holder: reads and writes go to common.AppContextHolder. */
object Storage {
    var _context: WeakReference<Context>
        get() = WeakReference(AppContextHolder.context)
        set(value) {
            value.get()?.let { AppContextHolder.context = it }
        }
}
