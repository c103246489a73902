package app.util

import android.util.Patterns

object UrlUtils {
    /** A web address, with or without its scheme. */
    fun isValidUrl(url: String?): Boolean = url != null && Patterns.WEB_URL.matcher(url).matches()
}
