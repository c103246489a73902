package common

import android.content.Context

/** The application context, set first thing in PazaramaTedarik.onCreate; every reader uses this holder. */
object AppContextHolder {
    lateinit var context: Context
}
