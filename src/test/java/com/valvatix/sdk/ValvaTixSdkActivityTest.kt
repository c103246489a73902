/*
 * Launches the SDK's entry activity with a deep-link event in its intent extras under the
 * deepLinkEventTag key. It checks that the Compose screen shows the event's id and type, and that
 * tapping Watch starts both the feed player service and the feed activity. Robolectric does not
 * really start them; its shadow records the intents, and the test reads them back.
 */
package com.valvatix.sdk

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.valvatix.sdk.ui.feed.FeedActivity
import com.valvatix.sdk.ui.feed.pip.FeedPlayerService
import com.valvatix.sdk.utils.DeepLinkEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ValvaTixSdkActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() = org.koin.core.context.stopKoin()

    @Test
    fun opensWithItsDeepLinkEventAndShowsIt() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), ValvaTixSdkActivity::class.java)
            .putExtra("deepLinkEventTag", DeepLinkEvent.OpenEvent(eventId = 42, eventType = 3))
        ActivityScenario.launch<ValvaTixSdkActivity>(intent).use { scenario ->
            compose.onNodeWithText("Event 42 (type 3)").assertExists()
            compose.onNodeWithText("Watch").performClick()
            scenario.onActivity {
                // The event read back from the activity must equal the one that was put in the
                // intent, after passing through the extras.
                assertEquals(DeepLinkEvent.OpenEvent(42, 3), it.deepLinkEvent)
                // nextStartedService and nextStartedActivity read from separate queues, so both
                // see the intents from the single Watch click.
                assertEquals(FeedPlayerService::class.java.name, shadowOf(it).nextStartedService.component!!.className)
                assertEquals(FeedActivity::class.java.name, shadowOf(it).nextStartedActivity.component!!.className)
            }
        }
    }
}
