package util

/** Text checks of the login and web shell code. */
fun isValid(text: String?) = !text.isNullOrEmpty()

fun hasText(text: String?) = !text.isNullOrBlank()

object Strings {
    fun isNotNullOrEmpty(text: String?) = !text.isNullOrEmpty()
}
