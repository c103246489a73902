/*
 * Restarts the view model's countdown and stores the running timer as pendingJob.
 */
package app.login.state

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class TwoDimensionAuthJob(
    private val viewModelLazy: Lazy<LoginViewModel>,
) {
    suspend operator fun invoke() {
        val viewModel = viewModelLazy.value
        // The previous timer is cancelled first so two timers never update timerSecondsState
        // together.
        viewModel.pendingJob?.cancel()
        // Restart the timer from its initial value.
        viewModel.timerSecondsState.value = viewModel.timerSeconds
        // The job is launched in viewModelScope, so invoke returns at once and the timer outlives
        // the caller's coroutine.
        viewModel.pendingJob = viewModel.viewModelScope.launch { viewModel.startTimerCoroutine() }
    }
}
