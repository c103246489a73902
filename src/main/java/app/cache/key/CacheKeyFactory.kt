/*
 * Contract that maps a data value plus Coil request options to a cache-key string.
 */
package app.cache.key

import coil.request.Options

interface CacheKeyFactory<T> {

    fun buildKey(data: T, options: Options): String
}
