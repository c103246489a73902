/*
 * Drives the feed screen end to end against the local stub server that feedServer starts and
 * publishes through the pz.server.url property. The player service is created first so that its
 * shared player exists, then the activity is launched. The test checks the rendered Compose text
 * and the requests the stub recorded, while it steps the activity between RESUMED and STARTED.
 * Teardown stops the stub, clears the property and stops Koin, so the next test builds a fresh
 * dependency graph.
 */
package com.valvatix.sdk

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import com.amazonaws.ivs.player.Player
import com.squareup.picasso.PicassoProvider
import com.valvatix.sdk.ui.feed.FeedActivity
import com.valvatix.sdk.ui.feed.pip.FeedPlayerService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeedActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val server = feedServer()

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("pz.server.url")
        org.koin.core.context.stopKoin()
    }

    /**
     * Returns a lambda rather than a Boolean, so waitUntil queries the semantics tree again on
     * each poll. It uses onAllNodes so that an empty result counts as false instead of throwing.
     */
    private fun shown(text: String) = { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Joins method and path with one space, for example "GET /feed/interests/0/events". The path
     * carries no query string; page numbers are read separately from query.
     */
    private fun sent(request: String) = server.received().filter { "${it.method} ${it.path}" == request }

    @Test
    fun feedFetchesFromTheStubAndPlaysWithTheLifecycle() {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        // The service is created before the activity launches because the next line reads its
        // static sharedPlayer, and the !! fails the test if it is not set by then.
        Robolectric.buildService(FeedPlayerService::class.java).create()
        val player = FeedPlayerService.sharedPlayer!!.player
        ActivityScenario.launch(FeedActivity::class.java).use { scenario ->
            compose.waitUntil(10_000, shown("2 viewers"))
            compose.onNodeWithText("Morning market").assertExists()
            assertEquals(Player.State.PLAYING, player.state)
            assertEquals(1, sent("GET /feed/interests/0/events").size)
            // The single() checks that the first event, 101, is reported as watched exactly once
            // after it starts playing.
            assertTrue(sent("POST /feed/watched-events").single().body.contains("\"eventId\":101"))

            compose.onNodeWithText("Products").performClick()
            compose.waitUntil(10_000, shown("Tea glass  49.9"))
            assertEquals(1, sent("GET /feed/events/101/products").size)

            // Going back to STARTED pauses the activity. The player drops to READY and a PAUSE
            // entry is posted asynchronously, so the request check has to wait.
            scenario.moveToState(Lifecycle.State.STARTED)
            assertEquals(Player.State.READY, player.state)
            waitFor { sent("POST /feed/event-log").isNotEmpty() }
            assertEquals("{\"eventId\":101,\"type\":\"PAUSE\"}", sent("POST /feed/event-log").single().body)

            scenario.moveToState(Lifecycle.State.RESUMED)
            assertEquals(Player.State.PLAYING, player.state)
        }
    }
}
