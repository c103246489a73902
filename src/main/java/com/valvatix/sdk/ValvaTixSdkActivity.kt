package com.valvatix.sdk

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import com.valvatix.sdk.utils.DeepLinkEvent
import com.valvatix.sdk.ui.feed.pip.FeedPlayerService
import activity.BaseActivity
import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat

class ValvaTixSdkActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read the deep link event from the intent extras if present
        if (intent != null && intent.extras != null) {
            // API 33 added the typed getParcelable overload; older versions need the deprecated
            // untyped one.
            deepLinkEvent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.extras!!.getParcelable("deepLinkEventTag", DeepLinkEvent::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.extras!!.getParcelable("deepLinkEventTag")
            }
        }

        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT

        // The feed plays on the player that this service holds, so it runs before the feed opens.
        startService(Intent(this, FeedPlayerService::class.java))
        setContent { ValvaTixSdkScreen(deepLinkEvent) }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Stays null when the intent has no extras or no deepLinkEventTag entry.
     */
    var deepLinkEvent: DeepLinkEvent? = null

}
