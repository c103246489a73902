/*
 * Shows the splash image, asks for the notification permission, and reacts to each version-check
 * state. Depending on the state it navigates, or raises an error notification and, for action 2,
 * an update dialog. The effect keyed on state.value writes the remembered flags showError,
 * errorMessage and showUpdateDialog, and these flags decide what the code below draws.
 */
package app.splash

import android.content.Context
import android.os.Build

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.navigation.NavController

import coil.compose.rememberAsyncImagePainter

import org.koin.androidx.compose.koinViewModel

import com.seltaria.pazarama.PazaramaTedarikApp.PazaramaTedarik
import com.seltaria.pazarama.PazaramaTedarikApp.R

import app.auth2.SessionManager
import app.auth2.TokenStore
import app.ui.shell.Notification
import app.ui.shell.NotificationType

/**
 * Top-level, so the permission callback can reach it; every composition of SplashScreen assigns it
 * again.
 */
var launcher: ManagedActivityResultLauncher<String, Boolean>? = null

@Composable
fun SplashScreen(navController: NavController) {
    val context = LocalContext.current
    val showError = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf("") }
    // Getting the view model starts the version check, because SplashViewModel launches it from
    // init.
    val viewModel: SplashViewModel = koinViewModel()
    val state = viewModel.state.collectAsState()
    val showUpdateDialog = remember { mutableStateOf(false) }
    // Read at composition; the effect below restarts on each new state, so it sees the current
    // value.
    val checkVersion = state.value.checkVersion

    // These run on every composition, since they sit outside any effect.
    PazaramaTedarik.ready = true
    SessionManager.loginStateFlow = true

    // After a grant, the repeated request finds the permission held and launches nothing.
    launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            launcher?.let { requestNotificationPermission(context, it) }
        }
    }
    // Runs once each time the screen is composed, after the launcher above is registered, and only
    // launches while the notification permission is still missing.
    LaunchedEffect(Unit) { launcher?.let { requestNotificationPermission(context, it) } }

    Image(
        painter = rememberAsyncImagePainter(R.drawable.and_splash),
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.FillWidth
    )

    // Routes according to the action returned by the version check.
    LaunchedEffect(state.value) {
        // Example: a Loading state has checkVersion null and error empty, so the null branch does
        // nothing. A Success with action 2 shows versionMsg as an error and also opens the update
        // dialog.
        when (checkVersion?.action) {
            0 -> {
                val token = TokenStore.getToken()
                // A null or empty token sends the user to LoginScreen instead.
                if (!token.isNullOrEmpty()) {
                    navController.navigate("BottomNavigationBar")
                } else {
                    navController.navigate("LoginScreen")
                }
            }
            1 -> {
                showError.value = true
                errorMessage.value = state.value.checkVersion?.versionMsg.toString()
            }
            2 -> {
                showError.value = true
                errorMessage.value = state.value.checkVersion?.versionMsg.toString()
                showUpdateDialog.value = true
            }
            3 -> {
                showError.value = true
                errorMessage.value = "Service Unvailable!"
            }
            null -> {
                // Only an Error state fills error, so a Success with null data leaves the screen
                // unchanged.
                if (state.value.error.isNotEmpty()) {
                    showError.value = true
                    errorMessage.value = state.value.error
                }
            }
            else -> navController.navigate("LoginScreen")
        }
    }

    // Dismissing clears the flag, and so does the button, because OpenUpdateUrlAction lowers
    // showUpdateDialog before it opens the URL.
    if (showUpdateDialog.value) {
        AlertDialog(
            onDismissRequest = { showUpdateDialog.value = false },
            confirmButton = {
                Column(modifier = Modifier.fillMaxWidth()) {
                    Button(
                        onClick = OpenUpdateUrlAction(showUpdateDialog, context, checkVersion),
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        content = UpdateButtonHolder.updateButton
                    )
                }
            },
            title = { Text(checkVersion?.versionMsg.toString()) }
        )
    }

    // The lambda passed to Notification clears showError, which hides it until the effect sets it
    // again.
    if (showError.value) {
        Notification(NotificationType.ERROR, errorMessage.value) { showError.value = false }
    }
}

fun requestNotificationPermission(context: Context,
    launcher: ActivityResultLauncher<String>
) {
    // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions request
    // nothing.
    if (Build.VERSION.SDK_INT >= 33) {
        // checkSelfPermission returns 0 (PERMISSION_GRANTED) once the permission is held, so the
        // launch happens only while it is missing.
        if (ContextCompat.checkSelfPermission(context,
                "android.permission.POST_NOTIFICATIONS",
            ) != 0) {
            launcher.launch(
                "android.permission.POST_NOTIFICATIONS"
            )
        }
    }
}
