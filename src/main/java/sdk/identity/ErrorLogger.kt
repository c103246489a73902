/*
 * Error handler that writes a throwable's string form to the debug log.
 */
package sdk.identity

import logging.DebugLog

object ErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        DebugLog.error(error.toString())
    }
}
