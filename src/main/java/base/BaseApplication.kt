package base

import android.app.Application

/** The app's Application base: PazaramaTedarik needs nothing beyond android.app.Application. */
open class BaseApplication : Application()
