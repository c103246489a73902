/*
 * Inside the app theme, shows a centred line naming the deep-link event's id and type, or a
 * no-event text, above a button that starts FeedActivity from the composable's context.
 */
package com.valvatix.sdk

import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.seltaria.pazarama.PazaramaTedarikApp.R
import com.valvatix.sdk.ui.feed.FeedActivity
import com.valvatix.sdk.utils.DeepLinkEvent
import theme.AppTheme

/**
 * The SDK entry's screen: the deep-link event it was opened with, and the way into the feed.
 */
@Composable
internal fun ValvaTixSdkScreen(deepLinkEvent: DeepLinkEvent?) {
    // Read during composition so the click lambda can start an activity from this context.
    val context = LocalContext.current
    AppTheme {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The when has no else branch, so it compiles only while OpenEvent is the sole
            // non-null DeepLinkEvent case; adding another case means adding its branch here.
            Text(
                when (deepLinkEvent) {
                    is DeepLinkEvent.OpenEvent -> stringResource(R.string.valvatix_deep_link_event, deepLinkEvent.eventId, deepLinkEvent.eventType)
                    null -> stringResource(R.string.valvatix_no_event)
                }
            )
            // A plain Intent with no extras, so the feed opens without the deep-link event.
            Button(onClick = { context.startActivity(Intent(context, FeedActivity::class.java)) }) {
                Text(stringResource(R.string.valvatix_watch))
            }
        }
    }
}
