package com.valvatix.sdk.ui.feed

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import coil.ImageLoader
import coil.compose.LocalImageLoader

/**
 * Hosts a feed screen with the context and the image loader it draws with.
 */
@Suppress("DEPRECATION")
@Composable
fun DiscoveryScreenRoute(context: Context, imageLoader: ImageLoader, content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalContext provides context, LocalImageLoader provides imageLoader, content = content)
}
