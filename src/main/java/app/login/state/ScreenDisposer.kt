package app.login.state

import androidx.compose.runtime.DisposableEffectResult

/** Runs the given callback when the effect is disposed. **/
internal class ScreenDisposer(private val onDispose: () -> Unit) : DisposableEffectResult {
    /**
     * Compose calls this when the effect leaves composition or its keys change.
     */
    override fun dispose() { onDispose() }
}
