package compat

import androidx.appcompat.app.AppCompatDelegate

/** The AppCompat setting the app starts with (light mode, as DarkModeCloseTask sets it), for screens a notification opens. */
object AppCompatInit {
    fun init() = AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
}
