package state

import app.login.model.SelectedPhoneState
import com.seltaria.pazarama.PazaramaTedarikApp.domain.model.phone.Operators

/** The user's phone list as PhoneUseCase gives it (phones, prompt text), or its error. */
data class PhoneLookupState(
    val data: Pair<List<Operators>?, String?>? = null,
    val error: String? = null
)

/** The answer to sending a code, as the login screen's selectedPhoneState holds it. */
typealias OtpSendState = SelectedPhoneState
