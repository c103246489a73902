/*
 * Makes popUpTo inclusive, so the target destination itself is popped. INSTANCE is shared because
 * the object holds no state.
 */
package app.login.state

import androidx.navigation.PopUpToBuilder

/** Used by navigate("auth_screen_with_param/forget") { popUpTo(...) { inclusive = true } }. **/
internal class PopUpToLogin : (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
    companion object {
        val INSTANCE: PopUpToLogin = PopUpToLogin()
    }
}
