package w6

import com.valvatix.sdk.ui.discovery.viewmodels.DiscoveryViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Holds the view model and position that the suspended work is built with.
 */
class OnProductsClickContinuation(
    private val viewModel: DiscoveryViewModel,
    private val position: Int
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Opens the products sheet for the event it was built with.
        viewModel.updateDialogVisibility(position)
    }
}
