/*
 * Keys URIs by their string form, appending night-mode bits only for android.resource URIs, since
 * the same resource can resolve to different images in light and dark themes.
 */
package app.cache.key

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import coil.request.Options

class UriCacheKeyFactory() : CacheKeyFactory<Uri> {

    override fun buildKey(data: Uri, options: Options): String {
        return if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            // Masking uiMode keeps only the night bits, so changes to other UI mode bits leave the
            // key unchanged.
            data.toString() + "-" + options.context.resources.configuration.uiMode.and(
                Configuration.UI_MODE_NIGHT_MASK)
        } else {
            data.toString()
        }
    }
}
