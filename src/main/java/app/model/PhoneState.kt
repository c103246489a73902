package app.model

import com.seltaria.pazarama.PazaramaTedarikApp.domain.model.phone.Operators

/** The phone list step of the second factor: the (phones, prompt text) pair, its error, or loading. */
data class PhoneState(
    val phone: Pair<*, *>? = null,
    val error: String? = null,
    val isLoading: Boolean = false
) {
    /** The phone numbers to pick from and the prompt text. */
    val data: Pair<List<String>, String?>?
        get() = phone?.let { (phones, text) ->
            (phones as? List<*>).orEmpty().map { (it as? Operators)?.phone.toString() } to text as String?
        }
}
