/*
 * Shows the feed screen edge to edge inside the app theme and the discovery route wrapper. The
 * player comes lazily from PlayerProvider, so it is first requested when FeedScreen composes, and
 * that request throws unless the shared service player already exists. The view model is created
 * in onCreate and cleared in onDestroy.
 */
package com.valvatix.sdk.ui.feed

import android.graphics.Color
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import com.valvatix.sdk.ui.feed.viewmodels.FeedViewModel
import activity.BaseActivity
import analytics.ImageLoaderProvider
import theme.AppTheme

class FeedActivity : BaseActivity() {
    private val playerLazy = lazy(PlayerProvider)
    private val viewModelLazy = viewModels<FeedViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT

        viewModelLazy.value

        setContent {
            AppTheme {
                DiscoveryScreenRoute(
                    context = this@FeedActivity,
                    imageLoader = ImageLoaderProvider.customImageLoader,
                ) {
                    FeedScreen(feedPlayer = playerLazy.value)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        viewModelLazy.value.onClear()
    }
}
