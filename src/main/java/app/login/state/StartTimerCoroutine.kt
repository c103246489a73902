/*
 * Ticks the view model's countdown down once per second while it is positive.
 */
package app.login.state

import kotlinx.coroutines.delay

suspend fun LoginViewModel.startTimerCoroutine() {
    while (timerSecondsFlow.value > 0) {
        delay(1000)
        timerSecondsState.value -= 1
    }
    // Clamps the timer to zero, then cancels pendingJob.
    if (timerSecondsFlow.value <= 0) {
        timerSecondsState.value = 0L
        pendingJob?.cancel()
    }
}
