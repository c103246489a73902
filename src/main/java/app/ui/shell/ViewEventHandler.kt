/*
 * Dispatches a single ViewEvent from the web content by its type string. Each type leads to a
 * change in shared UI state, an analytics permission request, a token refresh or a file save, and
 * unmatched types are ignored. The token-refresh branch works with the top-level flags in
 * BottomNavigationBar.kt. The file branch relies on storagePermissionLauncher having been set by
 * BottomNavigationBar.
 */
package app.ui.shell

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import app.analytics2.TelnenixAnalyticsManager
import app.login.state.LoginViewModel
import app.presentation.nav.AppUiState
import com.seltaria.pazarama.PazaramaTedarikApp.domain.model.viewEvent.ViewEvent

/*
 * Handles the view events posted by the web content.
 */
internal class ViewEventHandler(
    private val event: ViewEvent,
    private val activity: Activity,
    private val pendingEvent: MutableState<ViewEvent?>,
    private val loginViewModel: Lazy<LoginViewModel>,
    private val shouldLogout: MutableState<Boolean>,
    private val refreshingState: MutableState<Boolean>,
    private val notificationMessage: MutableState<String>,
    private val context: Context,
) {
    /**
     * A new handler is built for each message, so the only state that outlives a call is the
     * shared state passed into the constructor.
     */
    suspend fun handle() {
        when (event.type) {
            "Navigate" -> {
                Log.d(ContentValues.TAG, "Message Notification Body: NAVIGATE")
            }

            "Logout" -> {
                // BottomNavigationBar reads this flag, clears the credentials and navigates to the
                // login screen.
                shouldLogout.value = true
            }

            "HideTabBar" -> {
                AppUiState.setOverlayVisible(false)
            }

            "D-engage" -> {
                val screenName: String = event.screenName.toString()
                TelnenixAnalyticsManager.instance.requestPermission(
                    activity = activity,
                    9997,
                    screenName
                )
            }

            "ShowTabBar" -> {
                AppUiState.setOverlayVisible(true)
            }

            "TokenRefresh" -> {
                // Skipped while tokenRefreshEnabled is false; NavStateCollector sets it back to
                // true on every outcome it receives.
                if (tokenRefreshEnabled) {
                    val vm = loginViewModel.value
                    vm.loginRefresh()
                    refreshRequested = true
                    pendingAction = "REFRESH"
                }
            }

            "SendFile" -> {
                pendingEvent.value = event
                // API 30 and later write at once. On API 29 and below the write needs storage
                // permission; without it the event waits in pendingEvent until the launcher
                // callback saves it.
                if (Build.VERSION.SDK_INT > 29) {
                    saveAndOpenFile(event, activity, refreshingState, notificationMessage)
                } else {
                    if (ContextCompat.checkSelfPermission(
                            context,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        saveAndOpenFile(event, activity, refreshingState, notificationMessage)
                    } else {
                        storagePermissionLauncher?.let {
                            requestStoragePermission(context, it)
                        }
                    }
                }
            }
        }
    }
}
