package sdk.error

/** Names an SDK failure's error type for its message. */
object ErrorTypes {
    fun nameOf(type: Int): String = if (type == SdkFailure.defaultType) "DEFAULT" else "TYPE_$type"
}
