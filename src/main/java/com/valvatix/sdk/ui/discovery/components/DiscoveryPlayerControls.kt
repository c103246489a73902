/*
 * Pauses and resumes the shared IVS player for one discovery page and keeps that page's play
 * button in step through the view model. For non-live events the button is shown on pause and
 * hidden on resume, but not while the player is buffering. pausePlayback also sends a PAUSE
 * analytic, only for non-live events and only when isOnBackgrond is set. It then clears the flag,
 * so each flagged pause logs once.
 */
package com.valvatix.sdk.ui.discovery.components

import com.amazonaws.ivs.player.Player
import com.valvatix.sdk.domain.model.Event
import com.valvatix.sdk.ui.discovery.viewmodels.DiscoveryViewModel
import analytics.AnalyticType
import app.player.PlayerHolder
import events.UiEvent
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

internal fun pausePlayback(
    pauseJob: Ref.ObjectRef<Job?>,
    player: PlayerHolder,
    currentEvent: Event,
    viewModel: DiscoveryViewModel,
    pageIndex: Int,
    isOnBackgrond: MutableState<Boolean>
) {
    // Cancels any job held in the shared reference before pausing; a null reference means there is
    // nothing to cancel.
    pauseJob.element?.cancel()
    player.player.let { ivsPlayer ->
        if (!currentEvent.isLive && ivsPlayer.state != Player.State.BUFFERING) {
            viewModel.handleEvent(
                UiEvent.SetPlayButtonVisibility(
                    pageIndex,
                    true
                )
            )
        }
        ivsPlayer.pause()
        if (isOnBackgrond.value && !currentEvent.isLive) {
            viewModel.launchJob {
                viewModel.sendEventLog(
                    eventId = currentEvent.id,
                    eventAnalytic = AnalyticType.PAUSE
                )
            }
            isOnBackgrond.value = false
        }
    }
}

internal fun resumePlayback(
    isRunBackgroud: Boolean,
    player: PlayerHolder,
    event: Event,
    viewModel: DiscoveryViewModel,
    pageIndex: Int
) {
    // Returns early unless background running is allowed and the player is not already playing.
    if (!isRunBackgroud || player.player.state == Player.State.PLAYING) return

    player.player.let { ivsPlayer ->
        if (!event.isLive && ivsPlayer.state != Player.State.BUFFERING) {
            viewModel.handleEvent(
                UiEvent.SetPlayButtonVisibility(
                    pageIndex,
                    false
                )
            )
        }
        ivsPlayer.play()
    }
}
