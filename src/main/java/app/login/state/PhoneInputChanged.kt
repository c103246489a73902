/*
 * Change handler for the code field. It truncates input to six characters before storing it in
 * codeText and clears the loading flag on every change.
 */
package app.login.state

import androidx.compose.runtime.MutableState

internal class PhoneInputChanged(
    private val codeText: MutableState<String>,
    private val isLoading: MutableState<Boolean>,
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        // The code is kept at most six characters long.
        val trimmedCode =
            if (it.length > 6) {
                // For example, "1234567" becomes "123456"; input of six or fewer characters is
                // kept as is.
                it.substring(
                    startIndex = 0,
                    endIndex = 6,
                )
            } else {
                it
            }
        codeText.value = trimmedCode
        isLoading.value = false
    }
}
