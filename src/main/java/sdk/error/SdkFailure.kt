/*
 * Wraps a throwable with an error type code and a payload; printing shows the type's name and then
 * the cause.
 */
package sdk.error

class SdkFailure(
    val throwable: Throwable,
    val errorType: Int,
    val payload: Any?
) : RuntimeException() {
    companion object {
        @JvmField
        val defaultType = 0
    }

    override fun toString() = "${ErrorTypes.nameOf(errorType)}-$throwable"
}
