/*
 * Routes host lifecycle events to the discovery playback helpers: ON_PAUSE pauses the player,
 * ON_RESUME resumes it, and other events are ignored. The constructor fixes the event, page index,
 * player and flags, so the observer always acts on that one page. A new observer is needed if any
 * of them change.
 */
package com.valvatix.sdk.ui.discovery.components

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.valvatix.sdk.domain.model.Event
import com.valvatix.sdk.ui.discovery.viewmodels.DiscoveryViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import app.player.PlayerHolder

internal class DiscoveryPlayerLifecycleObserver(
    private val pauseJob: Ref.ObjectRef<Job?>,
    private val player: PlayerHolder,
    private val currentEvent: Event,
    private val viewModel: DiscoveryViewModel,
    private val pageIndex: Int,
    private val isOnBackgrond: MutableState<Boolean>,
    private val isRunBackgroud: Boolean
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> pausePlayback(pauseJob, player, currentEvent, viewModel, pageIndex, isOnBackgrond)
            // resumePlayback does nothing here unless isRunBackgroud was true at construction.
            Lifecycle.Event.ON_RESUME -> resumePlayback(isRunBackgroud, player, currentEvent, viewModel, pageIndex)
            else -> Unit
        }
    }
}
