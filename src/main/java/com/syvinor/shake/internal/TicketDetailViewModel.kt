/*
 * Builds the ticket-inspection screen for one ShakeReport and answers presses on its rows. The
 * constructor fills state synchronously with a title, a subtitle and one action group, then
 * launches callbacks?.observe() in viewModelScope. Presses push detail lists into SingleLiveEvent
 * fields that the UI reads through the getters. Crash rows are built at once. Metadata rows are
 * built in a coroutine, because user and automatic data come from suspend calls. The activity
 * press only sets loading.
 */
package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.GsonBuilder
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.ActivityHistoryEvent
import com.syvinor.shake.internal.domain.models.ShakeReport
import kotlinx.coroutines.launch

class TicketDetailViewModel(
    application: Application,
    private val shakeReport: ShakeReport,
    private val userProvider: UserProvider?,
    private val metadataProvider: ChannelCollectionSink?,
    private val callbacks: TicketDetailCallbacks?,
) : AndroidViewModel(application) {

    /**
     * Exposed both directly and through getState; it holds the value that populateState produces
     * at construction.
     */
    internal val state = MutableLiveData<ShakeUiState>()

    private val loading = SingleLiveEvent<Boolean>()

    private val crashDetails = SingleLiveEvent<List<MetadataRef>>()

    private val metadataDetails = SingleLiveEvent<List<MetadataRef>>()

    private val detailEvents = SingleLiveEvent<Unit>()

    /**
     * populateState runs before startObserving, so state already has a value when observation
     * begins.
     */
    init {
        populateState()
        startObserving()
    }

    fun getDetailEvents(): SingleLiveEvent<Unit> {
        return detailEvents
    }

    fun getLoading(): SingleLiveEvent<Boolean> = loading

    fun getCrashDetails(): SingleLiveEvent<List<MetadataRef>> = crashDetails

    fun getMetadataDetails(): SingleLiveEvent<List<MetadataRef>> = metadataDetails

    fun getState(): MutableLiveData<ShakeUiState> = state

    private fun populateState() {
        state.value = buildViewState()
    }

    /** The rows again (the report may have changed while another screen was open); UserStateLoader publishes them. */
    internal suspend fun loadState(): ShakeUiState = buildViewState()

    /**
     * Each call returns a new ShakeUiState, so loadState can rebuild the rows from the report's
     * current contents without touching state.
     */
    private fun buildViewState(): ShakeUiState {
        val viewState = ShakeUiState()

        // Title
        viewState.items.add(
            HomeTitleItem(
                R.string.shake_sdk_inspect_ticket_title
            )
        )

        // Subtitle
        viewState.items.add(
            HomeSubtitleItem(
                R.string.shake_sdk_inspect_ticket_subtitle
            )
        )

        // Items
        viewState.items.add(
            HomeActionItem(
                subItems = buildActivityItems()
            )
        )

        return viewState
    }

    private fun buildActivityItems(): List<PanelItem> {
        val items = ArrayList<PanelItem>()

        // Activity history
        val eventsHistory = shakeReport.activityHistory
        // All seven event lists are merged, and a null history or a null list adds nothing; for
        // example, 3 touch events and 2 log events give a count of 5, shown as the row's prefix.
        val allHistoryEvents = ArrayList<ActivityHistoryEvent>()
        allHistoryEvents.addAll(eventsHistory?.touchEvents ?: emptyList())
        allHistoryEvents.addAll(eventsHistory?.networkRequests ?: emptyList())
        allHistoryEvents.addAll(eventsHistory?.systemEvents ?: emptyList())
        allHistoryEvents.addAll(eventsHistory?.activityEvents ?: emptyList())
        allHistoryEvents.addAll(eventsHistory?.notificationEvents ?: emptyList())
        allHistoryEvents.addAll(eventsHistory?.logEvents ?: emptyList())
        allHistoryEvents.addAll(eventsHistory?.consoleLogEvents ?: emptyList())
        // Sorting is skipped for zero or one event, where the order cannot change.
        if (allHistoryEvents.size > 1) {
            allHistoryEvents.sortWith(TimestampComparator())
        }
        // The activity row appears only when at least one event exists; the metadata row is always
        // added, and the crash row follows only for crash reports.
        if (allHistoryEvents.size > 0) {
            items.add(
                PanelItem(
                    iconRes = R.drawable.shake_sdk_ic_activity_history,
                    titleRes = R.string.shake_sdk_inspect_ticket_activity_button,
                    prefix = allHistoryEvents.size.toString(),
                    onPressed = ScreenActionReference(this, 0)
                )
            )
        }

        // Metadata
        items.add(
            PanelItem(
                iconRes = R.drawable.shake_sdk_ic_metadata,
                titleRes = R.string.shake_sdk_inspect_ticket_metadata_button,
                onPressed = ScreenActionReference(this, 2)
            )
        )

        // Crash details
        if (shakeReport.isCrashReport) {
            items.add(
                PanelItem(
                    iconRes = R.drawable.shake_sdk_ic_crash_detected,
                    titleRes = R.string.shake_sdk_inspect_ticket_crash_button,
                    onPressed = ScreenActionReference(this, 1)
                )
            )
        }

        return items
    }

    private fun buildCrashDetails(): ArrayList<MetadataRef> {
        // A missing stack trace yields a row with empty text instead of no row.
        val crashStacktrace = shakeReport.stackTrace ?: ""
        return arrayListOf(
            MetadataRef(R.string.shake_sdk_activity_history_detail_crash, value = crashStacktrace)
        )
    }

    private suspend fun buildMetadataRows(): ArrayList<MetadataRef> {
        val gson = GsonBuilder().setPrettyPrinting().create()
        // userProvider and metadataProvider may be null; then user metadata shows as "/" and
        // automatic data as an empty string.
        val user = userProvider?.fetch()
        val automaticMetadata =
            metadataProvider?.collect(ChannelCollectionSink.ShakeReportSource(shakeReport)) ?: ""
        var ticketMetadataValue = gson.toJson(shakeReport.metadata)
        var userMetadataValue = gson.toJson(user?.metadata)
        // User metadata becomes "/" when it is null or empty, but ticket metadata becomes "/" only
        // when it is present and empty, so a null ticket map keeps Gson's output.
        if (user?.metadata.isNullOrEmpty()) {
            userMetadataValue = "/"
        }
        if (shakeReport.metadata?.isEmpty() == true) {
            ticketMetadataValue = "/"
        }
        return arrayListOf(
            MetadataRef(R.string.shake_sdk_ticket_metadata_title, value = ticketMetadataValue),
            MetadataRef(R.string.shake_sdk_user_metadata_title, value = userMetadataValue),
            MetadataRef(R.string.shake_sdk_automatically_collected_data_title, value = automaticMetadata)
        )
    }

    fun onActivityHistoryPressed() {
        loading.value = true
    }

    fun onCrashPressed() {
        crashDetails.value = buildCrashDetails()
    }

    fun onMetadataPressed() {
        // viewModelScope runs on the main dispatcher, so assigning value after the suspend build
        // stays on the main thread.
        viewModelScope.launch {
            metadataDetails.value = buildMetadataRows()
        }
    }

    private fun startObserving() {
        viewModelScope.launch {
            callbacks?.observe()
        }
    }

    private class TimestampComparator : Comparator<ActivityHistoryEvent> {
        /**
         * The arguments are swapped so that newer events come first: timestamps 5 and 9 give
         * compareValues(9, 5) > 0, which places 9 first.
         */
        override fun compare(historyEvent1: ActivityHistoryEvent, historyEvent2: ActivityHistoryEvent): Int {
            // Descending order
            return compareValues(historyEvent2.timestamp, historyEvent1.timestamp)
        }
    }

}
