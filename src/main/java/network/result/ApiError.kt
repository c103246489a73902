/*
 * Sealed error type with two variants. Each variant carries an integer reason code and an optional
 * message.
 */
package network.result

sealed class ApiError(message: String?) {

    abstract val message: String?

    data class Default(
        val reason: Int,
        override val message: String? = null
    ) : ApiError(message)


    data class SupplyError(
        val reason: Int,
        override val message: String? = null
    ) : ApiError(message)

}
