package app.compat.util

import android.util.Base64
import com.google.gson.Gson
import com.seltaria.pazarama.PazaramaTedarikApp.domain.model.login.PzUser

/** The claims of a JWT (its base64url JSON payload) as a PzUser; a token that isn't one gives an empty user. */
fun decodeToken(token: String?): PzUser {
    val payload = token?.split('.')?.getOrNull(1) ?: return PzUser()
    return try {
        val json = String(Base64.decode(payload, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP))
        Gson().fromJson(json, PzUser::class.java) ?: PzUser()
    } catch (e: RuntimeException) {
        PzUser()
    }
}
