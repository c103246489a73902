/*
 * Holds the feed screens' UI state in MutableStateFlows and fills it from FeedApi calls launched
 * in viewModelScope. Each request goes through call, which turns any failure except cancellation
 * into a logged null, so a failed page leaves the current lists as they are. Paged loads replace a
 * list on page 1 and append to it on later pages. The products sheet is keyed by dialogEventId.
 * The fetching flag is set by callers through updateFetchingFlag and cleared when
 * btnActionFetchEvents finishes.
 */
package viewmodel

import analytics.AnalyticType
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvatix.sdk.data.remote.FeedApi
import com.valvatix.sdk.domain.model.Event
import com.valvatix.sdk.domain.model.Product
import com.valvatix.sdk.domain.model.SimpleUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Base of the SDK's view models: the feed's events, the products sheet, the viewers, the player's
 * progress and play buttons, and the calls to the feed's endpoints. The endpoints' base URL is the
 * system property pz.server.url.
 */
open class BaseViewModel : ViewModel() {

    /**
     * Built on first use and read inside call's lambda, so a missing property makes that request
     * throw IllegalStateException, which call logs as a failed request; a failed lazy initializer
     * is tried again on the next access.
     */
    private val api by lazy {
        FeedApi.create(System.getProperty(SERVER_URL_PROPERTY) ?: error("$SERVER_URL_PROPERTY is not set"))
    }

    val events = MutableStateFlow<List<Event>>(emptyList())
    val products = MutableStateFlow<List<Product>>(emptyList())
    val viewers = MutableStateFlow<List<SimpleUser>>(emptyList())
    val playButtons = MutableStateFlow<Map<Int, Boolean>>(emptyMap())
    val duration = MutableStateFlow(0L)
    val progress = MutableStateFlow(0f)
    val buffered = MutableStateFlow(0f)
    val currentPageIndex = MutableStateFlow(0)

    /** The event whose products sheet is open, or -1 when it is closed. */
    val dialogEventId = MutableStateFlow(-1)
    val isRefresh = MutableStateFlow(false)
    val isLiveFragment = MutableStateFlow(false)

    /**
     * The page number the server reported for the last loaded page, not the page that was asked
     * for.
     */
    private var currentPage = 0
    private var isFetchingData = false

    fun btnActionFetchEvents(page: Int, interestId: Long) {
        // A first page counts as a refresh; the flag is cleared when the request ends, whether it
        // succeeded or failed.
        if (page == 1) isRefresh.value = true
        viewModelScope.launch {
            call { api.events(interestId, page) }?.let { detail ->
                val loaded = detail.items.mapNotNull { it.event }
                events.value = if (page == 1) loaded else events.value + loaded
                currentPage = detail.page
            }
            // Cleared after every request, success or failure; setting it to true is left to the
            // caller.
            updateFetchingFlag(false)
            isRefresh.value = false
        }
    }

    /** Loads a page of the products of the event whose sheet is open. */
    fun btnActionFetchProducts(page: Int, eventId: Int = dialogEventId.value) {
        if (eventId == -1) return
        viewModelScope.launch {
            call { api.products(eventId, page) }?.let { detail ->
                val loaded = detail.items.mapNotNull { it.product }
                products.value = if (page == 1) loaded else products.value + loaded
            }
        }
    }

    /**
     * Runs in the caller's coroutine; on failure viewers keeps its last list.
     */
    suspend fun btnActionFetchViewer(eventId: Int) {
        call { api.viewers(eventId) }?.let { viewers.value = it }
    }

    fun updateWatchedEvents(pageIndex: Int, eventId: Int, isClicked: Boolean) {
        viewModelScope.launch {
            call { api.watchedEvent(mapOf("pageIndex" to pageIndex, "eventId" to eventId, "isClicked" to isClicked)) }
        }
    }

    suspend fun sendEventLog(eventId: Int, eventAnalytic: AnalyticType) {
        call { api.eventLog(mapOf("eventId" to eventId, "type" to eventAnalytic.name)) }
    }

    fun updatePlayButtonState(index: Int, isVisible: Boolean) {
        // Builds a new map with this entry added or replaced, so the StateFlow gets a new value
        // and emits it.
        playButtons.value = playButtons.value + (index to isVisible)
    }

    /**
     * Each argument defaults to the current value, so updatePlayerState(progress = 0.5f) leaves
     * duration and buffered as they are.
     */
    fun updatePlayerState(duration: Long = this.duration.value, progress: Float = this.progress.value, buffered: Float = this.buffered.value) {
        this.duration.value = duration
        this.progress.value = progress
        this.buffered.value = buffered
    }

    fun updateCurrentPageIndex(index: Int) {
        currentPageIndex.value = index
        // An index outside the events list counts as not live.
        isLiveFragment.value = events.value.getOrNull(index)?.isLive == true
    }

    fun getLastIndexOfPage(): Int = events.value.lastIndex

    fun getIsFetchingData(): Boolean = isFetchingData

    fun getCurrentPage(): Int = currentPage

    fun updateFetchingFlag(isFetching: Boolean) {
        isFetchingData = isFetching
    }

    /** Opens the products sheet of an event and loads its first page; -1 closes it. */
    fun updateDialogVisibility(eventId: Int) {
        dialogEventId.value = eventId
        // The old event's products are cleared before the new load; with -1 the fetch returns at
        // once and the list stays empty.
        products.value = emptyList()
        btnActionFetchProducts(1, eventId)
    }

    fun launchJob(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch(block = block)

    /** Cancels the work still running for the screen that is going away. */
    fun onClear() {
        // Cancels the jobs in viewModelScope but leaves the scope itself active, so the view model
        // can launch again afterwards.
        viewModelScope.coroutineContext.cancelChildren()
    }

    private suspend fun <T> call(request: suspend () -> T): T? = try {
        request()
    } catch (e: Exception) {
        // Cancellation is rethrown so onClear and the scope's own cancellation stop the coroutine
        // instead of being logged as a failed request.
        if (e is kotlinx.coroutines.CancellationException) throw e
        Log.w("BaseViewModel", "feed request failed", e)
        null
    }

    companion object {
        const val SERVER_URL_PROPERTY = "pz.server.url"
    }
}
