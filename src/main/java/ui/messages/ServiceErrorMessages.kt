/*
 * Turns a network failure into user-facing text. Default API errors map their reason code to a
 * string resource or the server's message, and supply errors use their own message.
 */
package ui.messages

import com.seltaria.pazarama.PazaramaTedarikApp.R

import network.result.NetworkResult
import network.result.ApiError
import common.AppContextHolder

internal object ServiceErrorMessages {
    fun toErrorMessage(failure: NetworkResult.Failure<*>): String {
        val ctx = AppContextHolder.context

        return when (val error = failure.error) {
            // Message chosen by the position of the reason in its enum
            is ApiError.Default -> when (error.reason - 1) {
                // After the shift by one, reasons 1, 2 and 3 share the corrupted-data text and
                // reason 4 gets the connection text.
                0, 1, 2 -> ctx.getString(R.string.pz_error_corrupted_data)
                3 -> ctx.getString(R.string.pz_error_connection)
                // Reason 5 uses the server's message; if that message is null or empty, the
                // unknown-error text replaces it.
                4 -> failure.error.message
                5 -> ctx.getString(R.string.pz_error_unauthorized)
                else -> throw NoWhenBranchMatchedException()
            }
            is ApiError.SupplyError -> failure.error.message
        }.orEmpty().ifEmpty { ctx.getString(R.string.pz_error_unknown) }
    }
}
