package di

import app.tasks2.DarkModeCloseTask
import app.tasks2.SdkModuleRegistry
import app.tasks2.TelnenixInitTask
import com.seltaria.pazarama.PazaramaTedarikApp.PazaramaTedarik
import kotlinx.coroutines.CoroutineScope

/** The Koin modules the Application starts with. */
val appModules = SdkModuleRegistry.modules

/** Start-up work run on the IO dispatcher, then the work that needs the main thread. */
suspend fun CoroutineScope.initializeInBackground(application: PazaramaTedarik) = TelnenixInitTask(application)(this)

suspend fun CoroutineScope.initializeOnMain(application: PazaramaTedarik) = DarkModeCloseTask(application)(this)
