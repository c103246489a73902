package app.splash

import com.seltaria.pazarama.PazaramaTedarikApp.domain.model.checkVersion.CheckVersion

import app.common.CheckVersionResult

class CheckVersionCollector(private val viewModel: SplashViewModel) {
    /**
     * Each result replaces the whole state, so loading clears an earlier error, and success or
     * error clears loading.
     */
    suspend fun emit(result : CheckVersionResult<CheckVersion>) {
        when (result) {
            is CheckVersionResult.Loading -> {
                viewModel._state.value = CheckVersionState(
                    isLoading = true
                )
            }
            is CheckVersionResult.Success -> {
                viewModel._state.value = CheckVersionState(
                    checkVersion = result.value
                )
            }
            is CheckVersionResult.Error -> {
                viewModel._state.value = CheckVersionState(
                    error = result.value
                )
            }
        }
    }
}
