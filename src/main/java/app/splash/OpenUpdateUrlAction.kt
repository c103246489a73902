/*
 * Click handler for the update button: it lowers the given flag, then opens the version URL in
 * another app.
 */
package app.splash

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.compose.runtime.MutableState

import com.seltaria.pazarama.PazaramaTedarikApp.domain.model.checkVersion.CheckVersion

import app.util.UrlUtils

class OpenUpdateUrlAction(val loadingState: MutableState<Boolean>, val context: Context, val checkVersion: CheckVersion?) : () -> Unit {
    override fun invoke() {
        loadingState.value = false
        // A null checkVersion or versionUrl becomes the text "null" here.
        val path = checkVersion?.versionUrl.toString()
        if (UrlUtils.isValidUrl(path)) {
            var uri = Uri.parse(path)
            if (!path.startsWith("http://") && !path.startsWith("https://")) {
                uri = Uri.parse("https://$path")
            }
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // Skips startActivity when no installed activity can handle the intent.
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
            }
        }
    }
}
