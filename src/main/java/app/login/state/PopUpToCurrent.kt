/*
 * This pop-up option also removes the destination named in popUpTo. One shared instance is reused.
 */
package app.login.state

import androidx.navigation.PopUpToBuilder

/** popUpTo(...) { inclusive = true } **/
internal class PopUpToCurrent : (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
    companion object {
        val INSTANCE: PopUpToCurrent = PopUpToCurrent()
    }
}
