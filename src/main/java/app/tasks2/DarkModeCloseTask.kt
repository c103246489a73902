package app.tasks2

import androidx.appcompat.app.AppCompatDelegate
import com.seltaria.pazarama.PazaramaTedarikApp.PazaramaTedarik
import kotlinx.coroutines.CoroutineScope

/**
 * Invoked with a CoroutineScope argument; every Exception thrown in the body is caught here and never
 * rethrown.
 */
class DarkModeCloseTask(val application: PazaramaTedarik) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

            val pazaramaResources = PazaramaTedarik.ready

            // The resources are never initialized here, so this always falls through to the catch block
            throw UninitializedPropertyAccessException("lateinit property pazaramaResources has not been initialized")

        } catch (e: Exception) {
            // Night mode is switched off again whenever the try block throws.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
    }
}
