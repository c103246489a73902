/*
 * Process-wide singleton holding a replaceable pool and a settings object.
 */
package app.registry

import log.Log2
import pool.Pool

object Registry {
    var pool    = Pool(0)
    val settings: Log2 = Log2()
}
