/*
 * FeedScreen takes the event list and current index from DiscoveryViewModel, asks for the first
 * page while the list is empty, and shows a loading text until an event exists at the index.
 * FeedEvent binds that event to the shared PlayerHolder, reports it to the view model, loads its
 * video, attaches a lifecycle observer and lays text and buttons over the video. Buttons only send
 * UiEvent or ViewEvent values, and everything shown comes back through the view models' flows.
 */
package com.valvatix.sdk.ui.feed

import android.app.Activity
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.player.PlayerHolder
import app.viewevent.ViewEvent
import coil.compose.AsyncImage
import coil.compose.LocalImageLoader
import com.seltaria.pazarama.PazaramaTedarikApp.R
import com.valvatix.sdk.domain.model.Event
import com.valvatix.sdk.ui.discovery.components.DiscoveryPlayerLifecycleObserver
import com.valvatix.sdk.ui.discovery.components.resumePlayback
import com.valvatix.sdk.ui.discovery.viewmodels.DiscoveryViewModel
import com.valvatix.sdk.ui.feed.viewmodels.FeedViewModel
import events.UiEvent
import kotlinx.coroutines.Job
import unnamed.FeedVideoView
import kotlin.jvm.internal.Ref

/** The feed shows the events of every interest. */
private const val ALL_INTERESTS = 0L

/**
 * The feed: one event at a time on the shared player, with its viewers, products and chat.
 */
@Composable
internal fun FeedScreen(feedPlayer: PlayerHolder) {
    // viewModel() returns the instances held by the current ViewModelStoreOwner, so both survive
    // recomposition with their flows.
    val viewModel: DiscoveryViewModel = viewModel()
    val feedViewModel: FeedViewModel = viewModel()
    val events by viewModel.events.collectAsState()
    val index by viewModel.currentPageIndex.collectAsState()
    // Keyed on Unit, so it runs once when FeedScreen enters composition; a list that is already
    // loaded is not fetched again.
    LaunchedEffect(Unit) {
        if (events.isEmpty()) viewModel.handleEvent(UiEvent.FetchProducts(emptyList(), 1, ALL_INTERESTS))
    }
    // getOrNull turns an out-of-range index into null: with no events, or with 3 events and index
    // 3, the loading text shows.
    val event = events.getOrNull(index)
    if (event == null) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { Text(stringResource(R.string.feed_loading)) }
    } else {
        // hasNext compares with lastIndex: with 3 events, index 1 gives true and index 2 gives
        // false, hiding the next button on the last event.
        FeedEvent(feedPlayer, viewModel, feedViewModel, event, index, index < events.lastIndex)
    }
}

@Composable
private fun FeedEvent(
    feedPlayer: PlayerHolder,
    viewModel: DiscoveryViewModel,
    feedViewModel: FeedViewModel,
    event: Event,
    index: Int,
    hasNext: Boolean,
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val pauseJob = remember { Ref.ObjectRef<Job?>() }
    val isOnBackground = remember { mutableStateOf(false) }
    // Reruns only when event.id changes, sending the viewers fetch, the watched-event update and
    // the page check in that order, with the index current at that moment.
    LaunchedEffect(event.id) {
        viewModel.handleEvent(UiEvent.FetchEventViewers(event.id))
        viewModel.handleEvent(UiEvent.UpdateWatchedEvents(index, event.id, false))
        viewModel.handleEvent(UiEvent.CheckPageToFetch(index, ALL_INTERESTS))
    }
    // On a new event or owner, onDispose first removes the old observer; only then is the new
    // video loaded and a fresh observer added.
    DisposableEffect(event.id, lifecycleOwner) {
        // The observer catches up with the lifecycle when added, so a resumed screen starts playing.
        feedPlayer.loadUri(Uri.parse(event.videoUrl))
        isOnBackground.value = true
        val observer = DiscoveryPlayerLifecycleObserver(pauseJob, feedPlayer, event, viewModel, index, isOnBackground, true)
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    val viewers by viewModel.viewers.collectAsState()
    val playButtons by viewModel.playButtons.collectAsState()
    val dialogEventId by viewModel.dialogEventId.collectAsState()
    val isChatVisible by feedViewModel.isChatVisible.collectAsState()
    Box(Modifier.fillMaxSize()) {
        // factory runs once per view, so the surface is bound to the shared player only then;
        // closing finishes the host only when the context is an Activity, and update sets the
        // current event's image on each recomposition.
        AndroidView(
            factory = { context ->
                FeedVideoView(context) { (context as? Activity)?.finish() }.apply { setSurface(feedPlayer) }
            },
            update = { it.setImage(event.image) },
            modifier = Modifier.fillMaxSize(),
        )
        Column(Modifier.align(Alignment.BottomStart).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(event.title, color = Color.White)
            if (event.isLive) Text(stringResource(R.string.feed_live), color = Color.Red)
            Text(stringResource(R.string.feed_viewers, viewers.size), color = Color.White)
            // Compared with true, so a null entry for this index keeps the play button hidden.
            if (playButtons[index] == true) {
                Button(onClick = { resumePlayback(true, feedPlayer, event, viewModel, index) }) { Text(stringResource(R.string.feed_play)) }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Button(onClick = { viewModel.handleEvent(UiEvent.OnProductsClick(event.id)) }) { Text(stringResource(R.string.feed_products)) }
                Button(onClick = { feedViewModel.handleAction(ViewEvent.ToggleChatVisibility(index)) }) { Text(stringResource(R.string.feed_chat)) }
                if (hasNext) {
                    // Moving the index recomposes FeedScreen with the next event, which reruns
                    // both effects keyed on event.id.
                    Button(onClick = { viewModel.handleEvent(UiEvent.UpdatePageIndex(index + 1)) }) { Text(stringResource(R.string.feed_next)) }
                }
            }
            if (isChatVisible) FeedChat(feedViewModel, index)
        }
        // The sheet shows only while the view model's dialog id equals this event's id.
        if (dialogEventId == event.id) ProductsSheet(viewModel, Modifier.align(Alignment.BottomCenter))
    }
}

@Composable
private fun FeedChat(feedViewModel: FeedViewModel, index: Int) {
    val messages by feedViewModel.chatMessages.collectAsState()
    val text by feedViewModel.chatText.collectAsState()
    // Rooms are keyed by position: at index 2 only messages whose roomId is "2" are listed,
    // filtered again on each recomposition.
    messages.filter { it.roomId == index.toString() }.forEach { Text(it.msg, color = Color.White) }
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The field shows chatText from the view model; typing only sends OnTextChanged, so the
        // shown text changes once the flow emits it.
        TextField(text, { feedViewModel.handleAction(ViewEvent.OnTextChanged(index, it)) }, Modifier.weight(1f))
        Button(onClick = { feedViewModel.handleAction(ViewEvent.OnMessageSend(index, text)) }) { Text(stringResource(R.string.feed_send)) }
    }
}

@Suppress("DEPRECATION")
@Composable
private fun ProductsSheet(viewModel: DiscoveryViewModel, modifier: Modifier) {
    val products by viewModel.products.collectAsState()
    Column(modifier.fillMaxWidth().background(Color.White).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        products.forEach { product ->
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                AsyncImage(product.image, product.name, LocalImageLoader.current, Modifier.size(48.dp))
                // price prints through Double's toString after two spaces, so 12.5 shows as "Name
                // 12.5" and 10 as "Name  10.0".
                Text("${product.name}  ${product.price}")
            }
        }
        Button(onClick = { viewModel.handleEvent(UiEvent.OnSheetDismiss) }) { Text(stringResource(R.string.feed_close)) }
    }
}
