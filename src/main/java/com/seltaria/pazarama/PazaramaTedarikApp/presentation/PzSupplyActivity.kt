/*
 * Hosts the Compose app and registers a document picker whose result goes to a shared file chooser
 * callback. It also turns incoming deep-link intents into a stored path. onCreate sets a default
 * path before handleIntent may overwrite it. onNewIntent marks a refresh, sets a pending action
 * and toggles the dialog flag. onDestroy tears down the shared web view and clears its refresh
 * flag.
 */
package com.seltaria.pazarama.PazaramaTedarikApp.presentation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.ValueCallback
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.mutableStateOf
import app.auth2.DeviceIdStore
import app.presentation.nav.AppUiState
import app.presentation.nav.PzApp
import app.ui.shell.currentWebView
import app.ui.shell.pendingAction
import app.ui.shell.refreshRequested
import notify.BaseUrls

class PzSupplyActivity : ComponentActivity() {

    private val lifecycleObserver = AppLifecycleObserver()
    private lateinit var fileChooseLauncher: ActivityResultLauncher<Array<String>>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        DeviceIdStore.sessionActive = true
        // This is the default path, and handleIntent replaces it when the launch intent carries
        // data.
        DeviceIdStore.storedValue = "/dashboard"

        lifecycle.addObserver(lifecycleObserver)
        handleIntent(intent)

        // Holds the waiting chooser callback, and the picker result consumes it and then resets it
        // to null.
        val filePathCallbackState = mutableStateOf<ValueCallback<Array<Uri>>?>(null)

        fileChooseLauncher = registerForActivityResult(
            ActivityResultContracts.OpenDocument()
        ) { uri: Uri? ->
            val cb = filePathCallbackState.value
            if (uri != null && cb != null) {
                cb.onReceiveValue(arrayOf(uri))
            } else {
                // A cancelled pick still answers any waiting callback, with null.
                cb?.onReceiveValue(null)
            }
            filePathCallbackState.value = null
        }

        setContent {
            Surface(color = MaterialTheme.colors.background) {
                PzApp(fileChooseLauncher, filePathCallbackState)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycleObserver.onAppDestroyed()
        currentWebView?.apply {
            stopLoading()
            removeAllViews()
            clearCache(true)
            clearHistory()
            destroy()
        }
        currentWebView = null
        // A new web view is set up and loaded first, before any action runs in it.
        refreshRequested = false
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
        refreshRequested = true
        pendingAction = "to"
        // The flag is inverted rather than set, so every new intent changes its value.
        AppUiState.dialogVisible.value = !AppUiState.dialogVisible.value
    }

    companion object {
        fun handleIntent(intent: Intent?) {
            // An intent without data leaves the stored path unchanged.
            val data: Uri = intent?.data ?: return
            var uriString = data.toString()
            if (uriString.startsWith("isortagim.app://")) {
                uriString = uriString.replace("isortagim.app://", BaseUrls.baseUrl())
            }
            val parsed = Uri.parse(uriString)
            // Empty segments are dropped, so /a//b/ becomes a/b, with no leading or trailing
            // slash.
            val path = parsed.path.orEmpty().split("/").filter { it.isNotEmpty() }.joinToString("/")
            DeviceIdStore.storedValue = path
        }
    }
}
