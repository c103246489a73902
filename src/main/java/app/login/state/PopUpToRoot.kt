/*
 * A stateless, inclusive pop-up option. Callers use the shared INSTANCE rather than creating new
 * objects.
 */
package app.login.state

import androidx.navigation.PopUpToBuilder

/** popUpTo(...) { inclusive = true } **/
internal class PopUpToRoot : (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
    companion object {
        val INSTANCE: PopUpToRoot = PopUpToRoot()
    }
}
