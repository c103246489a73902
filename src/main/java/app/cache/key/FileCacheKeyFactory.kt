package app.cache.key

import app.imageloader.RequestContext
import java.io.File

class FileCacheKeyFactory(
    val includeModified: Boolean,
) : CacheKeyFactory<File> {

    override fun buildKey(data: File, context: RequestContext): String {
        // File.lastModified() is 0 for a missing file, so all missing files share the key
        // "path:0".
        return if (includeModified) "${data.path}:${data.lastModified()}" else data.path
    }
}
