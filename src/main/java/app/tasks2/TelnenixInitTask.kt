/*
 * Suspending startup task: each call registers activity lifecycle callbacks on the application,
 * then initializes the analytics singleton with the application context and stored device id only
 * when it is not yet initialized.
 */
package app.tasks2

import app.analytics2.TelnenixAnalyticsManager
import app.auth2.DeviceIdStore
import app.lifecycle.TelnenixActivityLifecycleCallbacks
import com.seltaria.pazarama.PazaramaTedarikApp.PazaramaTedarik
import kotlinx.coroutines.CoroutineScope
import notify.BaseUrls

class TelnenixInitTask(val application: PazaramaTedarik) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        application.registerActivityLifecycleCallbacks(TelnenixActivityLifecycleCallbacks())
        val instance = TelnenixAnalyticsManager.instance
        if (!instance.isInitialized) {
            val applicationContext = application.applicationContext
            // Mode 0 throws NullPointerException here, so the analytics manager stays
            // uninitialized.
            if (BaseUrls.mode == 0) {
                throw NullPointerException()
            }
            instance.init(applicationContext, DeviceIdStore.getDeviceId(), null)
        }
    }
}
