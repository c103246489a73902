package com.seltaria.pazarama.PazaramaTedarikApp

import app.auth2.SessionManager
import app.presentation.nav.AppUiState
import notify.ModuleListener

/**
 * Installed as BaseUrls.moduleListener in onCreate; logout marks the stored credentials as
 * logged out, which drops the stored tokens too, and has the web shell open the login screen.
 */
class LogoutListener:ModuleListener {
    override fun logout() {
        SessionManager.updateStoredCredentials(isLoggedIn = false)
        AppUiState.logoutRequested.value = true
    }
}
