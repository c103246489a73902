package app.model

import com.seltaria.pazarama.PazaramaTedarikApp.domain.model.phone.Operators

/** The phone list step of the second factor: the (phones, prompt text) pair, its error, or loading. */
data class PhoneState(
    val phone: Pair<*, *>? = null,
    val error: String? = null,
    val isLoading: Boolean = false
) {
    /** The phones to pick from (the number shown, the key sent) and the prompt text. */
    val data: Pair<List<Operators>, String?>?
        get() = phone?.let { (phones, text) -> (phones as? List<*>).orEmpty().filterIsInstance<Operators>() to text as String? }
}
