/*
 * Splash state whose defaults mean no version result, no error text and not loading.
 */
package app.splash

import com.seltaria.pazarama.PazaramaTedarikApp.domain.model.checkVersion.CheckVersion

data class CheckVersionState(
    val checkVersion: CheckVersion? = null,
    val error: String = "",
    val isLoading: Boolean = false
)
