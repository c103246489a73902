package w6

import com.valvatix.sdk.ui.discovery.viewmodels.DiscoveryViewModel
import analytics.AnalyticType

/**
 * Holds the view model, position and analytic event for the suspended work.
 */
class SendEventLogContinuation(
    private val viewModel: DiscoveryViewModel,
    private val position: Int,
    private val event: AnalyticType
) {

    suspend operator fun invoke() {
        // Sends the analytic event to the event log.
        viewModel.sendEventLog(eventId = position, eventAnalytic = event)
    }
}
