/*
 * Logs the pause, resume and stop events of a lifecycle owner, using a flag to remember whether a
 * pause came last. onStart does nothing. The destroy message is logged only when the activity
 * calls onAppDestroyed itself.
 */
package com.seltaria.pazarama.PazaramaTedarikApp.presentation

import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class AppLifecycleObserver : DefaultLifecycleObserver {

    /**
     * Set in onPause, cleared in onResume and read in onStop.
     */
    private var inBackground: Boolean = false

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
        inBackground = false
        Log.d("AppLifecycleObserver", "Uygulama yeniden ön plana çıktı.")
    }

    override fun onPause(owner: LifecycleOwner) {
        Log.d("AppLifecycleObserver", "Uygulama arka plana atılıyor.")
        inBackground = true
    }

    override fun onStop(owner: LifecycleOwner) {
       // Stop normally comes after pause, so this is true unless a resume came in between.
       if (inBackground) {
            Log.d("AppLifecycleObserver", "Uygulama arka plana atıldı.")

        }
    }

    // Called by the activity when it is being destroyed
    fun onAppDestroyed() {
            Log.d("AppLifecycleObserver", "Uygulama tamamen kapatıldı.")
    }
}
