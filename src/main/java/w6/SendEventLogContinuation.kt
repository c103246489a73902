package w6

import com.valvatix.sdk.ui.discovery.viewmodels.DiscoveryViewModel
import e7.AnalyticType

/**
 * Holds the view model, position and analytic event for the suspended work.
 */
class SendEventLogContinuation(
    private val viewModel: DiscoveryViewModel,
    private val position: Int,
    private val event: AnalyticType
) {

    suspend operator fun invoke() {
        // The launched work always ends in a null dereference.
        throw NullPointerException()
    }
}
