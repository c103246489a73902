/*
 * Observes lifecycle events and takes no action on any of them, including ON_DESTROY.
 */
package com.valvatix.sdk.ui.feed.screens

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class ContinuousPlayersLifecycleObserver() : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_DESTROY -> {

            }
            else -> {}
        }
    }

}
