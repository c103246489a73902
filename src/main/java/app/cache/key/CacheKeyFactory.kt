package app.cache.key

import app.imageloader.RequestContext

/**
 * Two inputs that produce the same string are treated as the same key.
 */
interface CacheKeyFactory<T> {

    fun buildKey(data: T, context: RequestContext): String
}
