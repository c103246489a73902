/*
 * Hosts the app shell: a bottom bar plus an always-composed web view. The web view posts JSON
 * messages, which are parsed into ViewEvent objects and passed to ViewEventHandler, while
 * token-refresh outcomes from the login view model flow through NavStateCollector into shared
 * MutableState flags. The top-level vars refreshRequested, pendingAction and tokenRefreshEnabled
 * are process-wide state that the handler writes and the web view reads when it recomposes.
 * storagePermissionLauncher is assigned each time BottomNavigationBar composes, so that composable
 * must have run before a file event can ask for permission. Files sent by the page are decoded
 * from base64, written into the public Downloads folder and opened through a FileProvider URI.
 */
package app.ui.shell

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.Base64
import android.webkit.MimeTypeMap
import android.webkit.ValueCallback
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material.BottomNavigation
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.navigation.NavController
import app.auth2.DeviceIdStore
import app.auth2.SessionManager
import app.login.state.LoginViewModel
import app.menu2.MenuViewModel
import app.presentation.nav.AppUiState
import app.ui.theme.BottomBarBackground
import app.ui.theme.BottomBarHeight
import app.ui.theme.NoRippleTheme
import com.google.gson.Gson
import com.seltaria.pazarama.PazaramaTedarikApp.domain.model.viewEvent.ViewEvent
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.HashMap
import kotlinx.coroutines.runBlocking
import org.koin.androidx.compose.koinViewModel

// Launcher for the storage permission request, set by BottomNavigationBar.
var storagePermissionLauncher: ManagedActivityResultLauncher<String, Boolean>? = null

/**
 * Set to true by the TokenRefresh event and passed to the main web view as its fourth argument;
 * nothing in these files resets it to false.
 */
var refreshRequested = false
/**
 * Action name handed to the main web view; it stays empty until a TokenRefresh event sets it to
 * "REFRESH".
 */
var pendingAction = ""

// Tracks whether token refresh is enabled; false means do NOT refresh.
var tokenRefreshEnabled = true

fun getMimeType(fileName: String?): String {
    if(fileName.isNullOrEmpty()){
        return "*/*"
    }
    val extension = fileName.substringAfterLast('.', "").takeIf { it.isNotEmpty() }
    return extension?.let {
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(it)
    } ?: "*/*"
}
/**
 * Opens the write-storage permission dialog only on API 29 (Q) and below, and only when the
 * permission is not yet granted; otherwise it does nothing, so callers cannot rely on a result
 * arriving.
 */
fun requestStoragePermission(context: Context, launcher: ManagedActivityResultLauncher<String, Boolean>) {
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q &&
        ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) != PackageManager.PERMISSION_GRANTED
    ) {
        launcher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }
}
/**
 * Writes the base64 payload of a SendFile event into the public Downloads directory, then offers
 * it to another app through an ACTION_VIEW intent; the two MutableState arguments are the shell's
 * error banner flag and its text.
 */
@SuppressLint("StateFlowValueCalledInComposition")
fun saveAndOpenFile(event: ViewEvent,currentActivity: Activity,notificationVisible:MutableState<Boolean>,notificationMessage: MutableState<String>) {


    val base64Data = event.file?.data

    // Keeps only the text after the last comma, so a data URL such as
    // "data:application/pdf;base64,AAAA" reduces to "AAAA"; a string without a comma passes
    // through whole.
    val pureBase64 = base64Data?.split(",")?.last()

    val fileName = event.file?.name
    val downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
    // Null when the event carries no file name.
    val file = fileName?.let { File(downloadsDir, it) }

    try {
        // Base64.decode throws IllegalArgumentException on malformed input, which reaches the
        // generic catch below and only prints the stack trace.
        val decodedBytes = Base64.decode(pureBase64, Base64.DEFAULT)
        // Compares canonical paths so that a name like "../x", which resolves outside Downloads,
        // raises an IOException; that path then shows the error toast and banner.
        if (file != null && !file.canonicalPath.startsWith(downloadsDir.canonicalPath + File.separator)) {
            throw IOException("Invalid file name: $fileName")
        }
        // Append is false, so an existing file with the same name is replaced.
        FileOutputStream(file, false).use { fileOutputStream ->
            fileOutputStream.write(decodedBytes)
        }



        // getUriForFile needs a FileProvider registered under the authority
        // "<package>.fileprovider"; a mismatch throws IllegalArgumentException, which the generic
        // catch handles.
        val authority = currentActivity.packageName + ".fileprovider"
        val fileUri: Uri = FileProvider.getUriForFile(currentActivity, authority,
            file!!
        )

        // The read-grant flag lets the receiving app open the content URI without holding storage
        // permission.
        val openIntent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(fileUri, getMimeType(fileName))
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        // When no installed activity handles the MIME type, the user gets a toast and the shell's
        // notification banner instead of the download confirmation.
        if (openIntent.resolveActivity(currentActivity.packageManager) == null) {
            Toast.makeText(
                currentActivity,
                "Dosyayı açmak için uygun bir uygulama bulunamadı.",
                Toast.LENGTH_SHORT
            ).show()

            notificationVisible.value = true
            notificationMessage.value = "Dosyayı açmak için uygun bir uygulama bulunamadı."

        }
        else{
            Toast.makeText(currentActivity, "İndirildi : $fileName", Toast.LENGTH_LONG).show()
        }
        currentActivity.startActivity(openIntent)
    } catch (e: IOException) {
        e.printStackTrace()
        Toast.makeText(currentActivity, "Dosya açılırken bir hata oluştu:${e.message}", Toast.LENGTH_LONG).show()
        notificationVisible.value = true
        notificationMessage.value = "Dosyayı açmak için uygun bir uygulama bulunamadı."
    }
    catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Composes the shell. It registers the permission launcher and wires logout, back handling and
 * token refresh. It keeps the main web view composed and draws the bottom bar only while
 * AppUiState.overlayVisible is true. The optional filePickerLauncher and filePathCallback are
 * forwarded unchanged to both web views.
 */
@SuppressLint("StateFlowValueCalledInComposition", "UnrememberedMutableState")
@Composable
fun BottomNavigationBar(
    navController: NavController?,
    menuViewModel: MenuViewModel?,
    filePickerLauncher : ActivityResultLauncher<Array<String>>?=null,
    filePathCallback : MutableState<ValueCallback<Array<Uri>>?>?=null

) {

    val context = LocalContext.current
    val currentActivity = LocalContext.current as Activity
    // Holds the last SendFile event so that the permission callback can save it once the user
    // grants access.
    val pendingFileEvent = remember { mutableStateOf<ViewEvent?>(null) }
    // refreshError and errorMessage drive the error Notification below, and saveAndOpenFile,
    // NavStateCollector and ViewEventHandler all write to them.
    val refreshError = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf("") }

     // Reassigned on every composition. The callback saves the stored event only when permission
     // was granted; a denial leaves the event in pendingFileEvent.
     storagePermissionLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                // İzin verildi, dosyayı kaydet ve aç
                storagePermissionLauncher?.let {
                    // Runs after a grant, when the permission is already held, so its check fails
                    // and it launches nothing.
                    requestStoragePermission(context,
                        it
                    )
                }
                pendingFileEvent.value?.let { saveAndOpenFile(it, currentActivity,refreshError,errorMessage) }
            }
        }


   // lazyOf wraps an instance that is already resolved, so koinViewModel() runs during composition
   // rather than on first access.
   val loginViewModel: Lazy<LoginViewModel> = lazyOf(koinViewModel())
    val shouldLogout = AppUiState.logoutRequested


    val requestHeaders: HashMap<String, String> = HashMap()
    val headers: HashMap<String, String> = HashMap()

    // The token is read on every composition, so the header map carries the latest stored token
    // each time this function recomposes.
    headers["external-access-token"] = SessionManager.getAccessToken()
    headers["X-OsName"] = "Android"

    val webViewVisible = remember { mutableStateOf(false) }
    val refreshViewVisible = remember { mutableStateOf(false) }

    // Logout clears the stored credentials and the device id, navigates to the login screen, then
    // resets the flag so that each request runs this block once.
    if(shouldLogout.value){
        SessionManager.updateStoredCredentials(null, null)
        DeviceIdStore.setStoredValue("")
        navController?.navigate("LoginScreen")
        shouldLogout.value = false
    }

    // Back callback that swallows system back presses while this screen is shown
    val backPressedCallback = remember {
        // Enabled from creation, so while it is registered it consumes every back press and the
        // default back behaviour never runs.
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {}
        }
    }

    val onBackPressedDispatcherOwner = LocalOnBackPressedDispatcherOwner.current

    // Removing the callback on dispose restores normal back handling once the shell leaves
    // composition.
    DisposableEffect(backPressedCallback) {
        onBackPressedDispatcherOwner?.onBackPressedDispatcher?.addCallback(backPressedCallback)
        onDispose { backPressedCallback.remove() }
    }

    // Restarts whenever the dialog flag changes; the effect itself does no work
    LaunchedEffect(AppUiState.dialogVisible.value) {
    }

    // The refresh web view appears only after NavStateCollector receives a successful login
    // outcome, and it gets the current device id and access token.
    if(refreshViewVisible.value){


        val deviceId = DeviceIdStore.getDeviceId()
        val accessToken = SessionManager.getAccessToken()
        WebViewComponent("REFRESH",deviceId,accessToken,true, cookies = headers, launcher = filePickerLauncher, filePathCallback = filePathCallback)

    }

    // Keyed on loginState, so collection restarts whenever that object changes; each refresh
    // outcome updates the shared states through NavStateCollector.
    LaunchedEffect(loginViewModel.value.loginState) {
        loginViewModel.value.refreshState.collect(NavStateCollector(refreshViewVisible, menuViewModel, refreshError, errorMessage, shouldLogout))
    }



    // Holds for either value of the flag, so the web view is always composed
    if(webViewVisible.value || !webViewVisible.value){


        val deviceId = DeviceIdStore.getDeviceId()
        // Each message from the page is parsed into a ViewEvent and handled inside runBlocking, so
        // the calling thread waits until handle() returns.
        WebViewComponent(pendingAction,deviceId,"", refreshRequested, navHandler = { parameter ->

            val viewResponse = Gson().fromJson(parameter, ViewEvent::class.java)

            runBlocking {
                ViewEventHandler(
                    viewResponse,
                    currentActivity,
                    pendingFileEvent,
                    loginViewModel,
                    shouldLogout,
                    refreshError,
                    errorMessage,
                    context
                ).handle()
            }

        }, headers, launcher = filePickerLauncher, filePathCallback = filePathCallback)

        // Dismissing the Notification clears the flag, which hides it until another error sets the
        // flag again.
        if(refreshError.value){

            Notification(NotificationType.ERROR, message = errorMessage.value){

                refreshError.value = false

            }
        }
    }

    // Arrangement.Bottom places the bar at the bottom of the full-size column.
    Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Bottom) {
        @Suppress("DEPRECATION_ERROR")
        CompositionLocalProvider(LocalRippleTheme provides NoRippleTheme) {
            if (AppUiState.overlayVisible.value) {
                BottomNavigation(
                    modifier = Modifier.height(BottomBarHeight),
                    backgroundColor = BottomBarBackground
                ) {
                    // webViewVisible is shared with BottomNavigationContent as a MutableState.
                    BottomNavigationContent(navController, menuViewModel, webViewVisible)
                }
            }
        }
    }
}
