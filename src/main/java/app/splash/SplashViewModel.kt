/*
 * Launches the version check from init and exposes the results as a read-only StateFlow.
 * CheckVersionCollector fills that flow through the public _state.
 */
package app.splash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import usecase.CheckVersionUseCase

class SplashViewModel(private val checkVersionUseCase: CheckVersionUseCase?) : ViewModel() {
    val _state = MutableStateFlow(CheckVersionState())
    val state: StateFlow<CheckVersionState> = _state.asStateFlow()
    private fun getCheckVersion() {
        // Cancels any earlier collection, so only one check feeds _state at a time.
        checkJob?.cancel()
        checkJob = checkVersionUseCase?.executeGetVersion()
            ?.onEach(CheckVersionCollector(this)::emit)
            ?.launchIn(viewModelScope)
    }

    /**
     * Must stay above init: initializers run in text order, so if it sat below init, this null
     * would overwrite the job that was already started.
     */
    private var checkJob : Job? = null

    init {
        getCheckVersion()
    }
}
