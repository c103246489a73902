/*
 * Exercises the discovery and feed view models directly, with no UI, against the stub server. Each
 * test sends UiEvent or ViewEvent values into a view model's handler and uses waitFor until the
 * view model's state reaches an expected size. It then compares the page queries or bodies the
 * stub recorded. One test also drives the top-level pausePlayback and resumePlayback helpers with
 * a real PlayerHolder, checking play-button state and the PAUSE log.
 */
package com.valvatix.sdk

import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import app.player.PlayerHolder
import app.viewevent.ViewEvent
import com.amazonaws.ivs.player.Player
import com.valvatix.sdk.domain.model.Event
import com.valvatix.sdk.ui.discovery.components.pausePlayback
import com.valvatix.sdk.ui.discovery.components.resumePlayback
import com.valvatix.sdk.ui.discovery.viewmodels.DiscoveryViewModel
import com.valvatix.sdk.ui.feed.viewmodels.FeedViewModel
import events.UiEvent
import kotlinx.coroutines.Job
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.jvm.internal.Ref

@RunWith(RobolectricTestRunner::class)
class FeedViewModelsTest {
    private val server = feedServer()

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("pz.server.url")
        org.koin.core.context.stopKoin()
    }

    /**
     * Matches on path alone and ignores the method, so page numbers are read from query.
     */
    private fun sent(path: String) = server.received().filter { it.path == path }

    @Test
    fun discoveryFetchesTheNextPageOnlyAtTheLastEventAndOnce() {
        val viewModel = DiscoveryViewModel()
        // Loads page 1 for interest 0, which the stub answers with two events.
        viewModel.handleEvent(UiEvent.FetchProducts(emptyList(), 1, 0))
        waitFor { viewModel.events.value.size == 2 }
        // Index 0 of two events is not the last, so it must fetch nothing. Index 1 is the last,
        // and repeating it must not send the same page again. That leaves pages 1 and 2 as the
        // only requests.
        viewModel.handleEvent(UiEvent.CheckPageToFetch(0, 0))
        viewModel.handleEvent(UiEvent.CheckPageToFetch(1, 0))
        viewModel.handleEvent(UiEvent.CheckPageToFetch(1, 0))
        waitFor { viewModel.events.value.size == 3 }
        assertEquals(listOf("1", "2"), sent("/feed/interests/0/events").map { it.query["page"] })
    }

    @Test
    fun productsSheetLoadsMorePagesOfItsEventAndCloses() {
        val viewModel = DiscoveryViewModel()
        viewModel.handleEvent(UiEvent.OnProductsClick(101))
        waitFor { viewModel.products.value.size == 2 }
        // Passing the current list with page 2 is expected to append the new page, growing the
        // list from two products to three.
        viewModel.handleEvent(UiEvent.FetchProducts(viewModel.products.value, 2, 0))
        waitFor { viewModel.products.value.size == 3 }
        viewModel.handleEvent(UiEvent.OnSheetDismiss)
        // -1 is the dialog event id expected once no sheet is open.
        assertEquals(-1, viewModel.dialogEventId.value)
        assertEquals(listOf("1", "2"), sent("/feed/events/101/products").map { it.query["page"] })
    }

    @Test
    fun pauseShowsPlayAndLogsOnlyForRecordedEventsOnceAndResumeOnlyWhenAllowed() {
        val viewModel = DiscoveryViewModel()
        val holder = PlayerHolder(ApplicationProvider.getApplicationContext())
        holder.loadUri(android.net.Uri.parse("feed/videos/101.m3u8"))
        holder.player.play()
        val onBackground = mutableStateOf(true)
        val live = Event(102, "Live kitchen", null, "v", true)
        val recorded = live.copy(id = 101, isLive = false)
        // Pausing the live event must leave playButtons empty and onBackground true. Only the
        // recorded event's PAUSE shows up in the log afterwards.
        pausePlayback(Ref.ObjectRef<Job?>(), holder, live, viewModel, 0, onBackground)
        assertTrue(viewModel.playButtons.value.isEmpty() && onBackground.value)
        holder.player.play()
        // The recorded event is paused twice, yet exactly one PAUSE must be logged. The check
        // compares the whole list of bodies, so a second entry would fail it.
        pausePlayback(Ref.ObjectRef<Job?>(), holder, recorded, viewModel, 1, onBackground)
        pausePlayback(Ref.ObjectRef<Job?>(), holder, recorded, viewModel, 1, onBackground)
        waitFor { sent("/feed/event-log").isNotEmpty() }
        assertEquals(listOf("{\"eventId\":101,\"type\":\"PAUSE\"}"), sent("/feed/event-log").map { it.body })
        assertEquals(true, viewModel.playButtons.value[1])
        // With false the player must stay READY. Only the call with true resumes playback and
        // clears the play button at index 1.
        resumePlayback(false, holder, recorded, viewModel, 1)
        assertEquals(Player.State.READY, holder.player.state)
        resumePlayback(true, holder, recorded, viewModel, 1)
        assertEquals(Player.State.PLAYING, holder.player.state)
        assertEquals(false, viewModel.playButtons.value[1])
    }

    @Test
    fun feedViewModelSendsChatOpensProductsAndReportsCardClicksByPosition() {
        val viewModel = FeedViewModel()
        // The blank message " " must not be sent. As a result, only "hi" reaches chatMessages, and
        // the chat text is reset to empty after the send.
        viewModel.handleAction(ViewEvent.ToggleChatVisibility(0))
        viewModel.handleAction(ViewEvent.OnMessageSend(0, " "))
        viewModel.handleAction(ViewEvent.OnTextChanged(0, "hi"))
        viewModel.handleAction(ViewEvent.OnMessageSend(0, "hi"))
        waitFor { viewModel.chatMessages.value.isNotEmpty() }
        assertTrue(viewModel.isChatVisible.value)
        assertEquals(listOf("hi"), viewModel.chatMessages.value.map { it.msg })
        assertEquals("", viewModel.chatText.value)

        viewModel.btnActionFetchEvents(1, 0)
        waitFor { viewModel.events.value.size == 2 }
        viewModel.handleAction(ViewEvent.OnProductsClick(1, Any()))
        // Position 1 is the second loaded event, 102. The products dialog and the watched-events
        // body with isClicked true must both name it.
        viewModel.handleAction(ViewEvent.OnEventCardClicked(1))
        waitFor { viewModel.products.value.isNotEmpty() && sent("/feed/watched-events").isNotEmpty() }
        assertEquals(102, viewModel.dialogEventId.value)
        assertTrue(sent("/feed/watched-events").single().body.contains("\"eventId\":102,\"isClicked\":true"))
        // No assertion follows: the call only has to return without throwing.
        viewModel.handleAction(ViewEvent.UnspecifiedEvent())
    }
}
