package app.presentation.nav

import androidx.compose.runtime.mutableStateOf

/**
 * Process-wide Compose state; composables that read these values recompose whenever they change.
 */
object AppUiState {
    val overlayVisible = mutableStateOf(false)
    val startRoute = mutableStateOf<String?>("/dashboard")
    val refreshRequested = mutableStateOf(false)

    fun setOverlayVisible(visible: Boolean) {
        overlayVisible.value = visible

    }

    val dialogVisible = mutableStateOf(false)

    /** Set by LogoutListener when the session can't go on; the web shell then logs out to login. */
    val logoutRequested = mutableStateOf(false)


}
