/*
 * Turns each Resource from the version check into a new CheckVersionState on the view model's
 * state flow. Each branch starts from the defaults, so Loading drops earlier data and error, while
 * Success or Error clears isLoading.
 */
package app.splash

import com.seltaria.pazarama.PazaramaTedarikApp.domain.model.checkVersion.CheckVersion

import resource.Resource

class CheckVersionCollector(private val viewModel: SplashViewModel) {
    suspend fun emit(result : Resource<CheckVersion?>) {
        when (result) {
            is Resource.Loading -> {
                viewModel._state.value = CheckVersionState(
                    isLoading = true
                )
            }
            is Resource.Success -> {
                viewModel._state.value = CheckVersionState(
                    checkVersion = result.data
                )
            }
            is Resource.Error -> {
                viewModel._state.value = CheckVersionState(
                    error = result.message
                )
            }
        }
    }
}
