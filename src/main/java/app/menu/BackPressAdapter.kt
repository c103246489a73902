/*
 * Effect result that removes the wrapped back-press callback from its dispatcher on dispose.
 */
package app.menu

import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.DisposableEffectResult

class BackPressAdapter(private val callback: OnBackPressedCallback) :
    DisposableEffectResult {

    override fun dispose() {
        callback.remove()
    }
}
