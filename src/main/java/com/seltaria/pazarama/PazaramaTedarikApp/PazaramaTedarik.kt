/*
 * Application entry point: onCreate fills in the shared BaseUrls settings, including the
 * LogoutListener held by this class, and starts Koin with appModules. It then runs
 * initializeInBackground on the IO dispatcher, followed by initializeOnMain on the main thread.
 */
package com.seltaria.pazarama.PazaramaTedarikApp

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import base.BaseApplication
import common.AppContextHolder
import di.appModules
import di.initializeInBackground
import di.initializeOnMain
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import notify.BaseUrls
import notify.Dispatcher
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class PazaramaTedarik : BaseApplication() {
    /**
     * Held as a property so that this exact instance is the one registered as
     * BaseUrls.moduleListener.
     */
    val moduleListener = LogoutListener()

    override fun onCreate() {
        super.onCreate()
        AppContextHolder.context = applicationContext

        BaseUrls.environment = 1
        BaseUrls.handler.post(Dispatcher())
        BaseUrls.retryCount = 3
        BaseUrls.moduleListener = moduleListener
        BaseUrls.cacheSizeInMB = 2
        BaseUrls.debugMode = false

        startKoin {
            androidContext(this@PazaramaTedarik)
            modules(appModules)
        }
        // The coroutine is tied to the process lifecycle rather than to an activity. Because
        // withContext suspends until its block ends, initializeOnMain starts only after
        // initializeInBackground has returned, and both run after Koin has started.
        ProcessLifecycleOwner.get().lifecycleScope.launch {
            withContext(Dispatchers.IO) {
               initializeInBackground(this@PazaramaTedarik)
            }
            withContext(Dispatchers.Main) {
                initializeOnMain(this@PazaramaTedarik)
            }
        }
    }
    companion object {
        var ready = false
    }
}
