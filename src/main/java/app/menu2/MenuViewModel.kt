/*
 * Exposes menu loading as a read-only StateFlow of MenuState. Each loadMenu call cancels the
 * previous collection, then collects the use case's Resource flow in viewModelScope and turns
 * Loading, Error and Success into new states.
 */
package app.menu2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn
import resource.Resource
import usecase.MenuUseCase

class MenuViewModel(private val useCase: MenuUseCase?) : ViewModel() {

    private val mutableState = MutableStateFlow(MenuState())
    val state = mutableState.asStateFlow()
    private var menuJob: Job? = null

    fun loadMenu() {
        menuJob?.cancel()
        // With a null use case nothing is launched, menuJob becomes null and the state keeps its
        // last value.
        menuJob = useCase?.executeGetMenu()?.onEach {
            when (it) {
                is Resource.Loading -> {
                    mutableState.value = MenuState(isLoading = true)
                }
                is Resource.Error -> {
                    mutableState.value = MenuState(error = it.message)
                }
                is Resource.Success -> {
                    // Each branch builds a whole new MenuState, so a later Loading or Error state
                    // drops a menu that had already loaded.
                    mutableState.value = MenuState(menu = it.data)
                }
            }

        }?.launchIn(viewModelScope)

    }

}
