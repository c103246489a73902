package com.seltaria.pazarama.PazaramaTedarikApp

import app.auth2.SessionManager
import notify.ModuleListener

/**
 * Installed as BaseUrls.moduleListener in onCreate; logout only marks the stored credentials as
 * logged out.
 */
class LogoutListener:ModuleListener {
    override fun logout() {
        SessionManager.updateStoredCredentials(isLoggedIn = false)
    }
}
