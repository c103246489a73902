/*
 * Keys files by path, optionally suffixed with the modification time so an edited file gets a new
 * key.
 */
package app.cache.key

import coil.request.Options
import java.io.File

class FileCacheKeyFactory(
    val includeModified: Boolean,
) : CacheKeyFactory<File> {

    override fun buildKey(data: File, options: Options): String {
        // For example, /img/a.png last modified at 1000 yields /img/a.png:1000; a missing file
        // reports 0, so it keys as /img/a.png:0.
        return if (includeModified) "${data.path}:${data.lastModified()}" else data.path
    }
}
