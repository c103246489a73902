/*
 * Holds a version-check reply: version, message, link and a nullable action code.
 */
package com.seltaria.pazarama.PazaramaTedarikApp.domain.model.checkVersion

import androidx.annotation.Keep

@Keep
data class CheckVersion(
    val version: String?,
    val versionMsg: String?,
    val versionUrl: String?,
    val action: Int?
)
