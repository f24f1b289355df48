/*
 * Holds the view models and factories behind the Shake screens. LogsViewModel turns the report's
 * activity history into rows filtered by its kind toggles, and publishes rows, shares and
 * selections through LiveData streams the screen observes. ReportViewModel adds each typed message
 * as a row, submits the report through ReportManager, and posts either the new ticket's id or an
 * error flag. Each factory checks that the requested class can take its one view model, builds it
 * from the values it holds, and throws IllegalArgumentException for any other class.
 */
package com.syvinor.shake.internal

import android.app.Application
import android.os.Parcelable
import android.text.format.DateFormat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syvinor.shake.R
import com.syvinor.shake.form.ShakeForm
import com.syvinor.shake.internal.domain.models.ActivityHistoryEvent
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.ui.activityHistoryDetail.DetailListItem
import java.io.File

/** The new chat screen asks the view model of a new report for its messages. */
typealias ChatViewModel = ReportViewModel

/** The report of the current opening, kept across the Shake screens. */
class ReportInputViewModel(val shakeReport: ShakeReport) : ViewModel()

/** Activity history: the report's events as rows, filterable by kind; a row opens its details. */
class LogsViewModel(application: Application, private val report: ShakeReport) : AndroidViewModel(application) {
    /**
     * The rows the screen shows. The init block fills it, and only applyFilters changes it later;
     * refresh leaves it alone.
     */
    private val state = MutableLiveData<ShakeUiState>()
    private val shareEvents = SingleLiveEvent<File>()
    private val filterEvents = SingleLiveEvent<Pair<Int, ArrayList<Parcelable>>>()
    private val loadingEvents = SingleLiveEvent<Boolean>()
    private val selectionEvents = SingleLiveEvent<Pair<Int, ArrayList<*>>>()
    private val refreshEvents = SingleLiveEvent<ShakeUiState>()
    private val errorEvents = SingleLiveEvent<Unit>()
    private val ticketEvents = MutableLiveData<Pair<String, Int>>()
    private val deleteEvents = SingleLiveEvent<Unit>()
    private val dismissEvents = SingleLiveEvent<Unit>()

    /**
     * The kinds that can be shown. buildState compares each event's type with these type strings
     * and keeps only the kinds whose toggle is checked. select looks up a row's title here, and if
     * two toggles share a type, the first one wins.
     */
    private val filters: List<ToggleItem> = listOf(
        ToggleItem(R.string.shake_sdk_activity_history_type_touch, "touch"),
        ToggleItem(R.string.shake_sdk_activity_history_type_network, "network"),
        ToggleItem(R.string.shake_sdk_activity_history_type_system, "system"),
        ToggleItem(R.string.shake_sdk_activity_history_type_activity, "activity"),
        ToggleItem(R.string.shake_sdk_activity_history_type_notification, "notification"),
        ToggleItem(R.string.shake_sdk_activity_history_type_log, "log"),
        ToggleItem(R.string.shake_sdk_activity_history_type_console, "console"),
    )

    /**
     * The state is filled at construction, so an observer that attaches right away already gets
     * rows.
     */
    init {
        state.value = buildState()
    }

    fun getShakeUIState(): LiveData<ShakeUiState> = state
    fun getShareEvents(): LiveData<File> = shareEvents
    fun getFilterEvents(): LiveData<Pair<Int, ArrayList<Parcelable>>> = filterEvents
    fun getLoadingEvents(): LiveData<Boolean> = loadingEvents
    fun getSelectionEvents(): LiveData<Pair<Int, ArrayList<*>>> = selectionEvents
    fun getRefreshEvents(): LiveData<ShakeUiState> = refreshEvents
    fun getErrorEvents(): LiveData<Unit> = errorEvents
    fun getTicketEvents(): LiveData<Pair<String, Int>> = ticketEvents
    fun getDeleteEvents(): LiveData<Unit> = deleteEvents
    fun getDismissEvents(): LiveData<Unit> = dismissEvents

    fun getFilterOptions(): List<ToggleItem> = filters

    /**
     * Builds from the current toggles and history but posts only to refreshEvents. The state
     * LiveData keeps its older rows until applyFilters runs.
     */
    fun refresh() {
        refreshEvents.value = buildState()
    }

    /** Writes the shown rows to a log file in the cache and hands the file to the share observer. */
    fun saveLog() {
        // The file name is the app name, the cleaned screen title and a timestamp, each joined by
        // "_", with a ".log" suffix.
        val app = getApplication<Application>()
        val title = ContextUtils.toFileName(app.getString(R.string.shake_sdk_activity_history_screen_title))
        val file = File(app.cacheDir, ContextUtils.getAppName(app) + "_" + title + "_" + TimeUtils.timestamp() + ".log")
        // The title row is the first item, so the file begins with the screen title and then has
        // one event per line, newest first. Write errors are not caught here, and in that case no
        // share event is posted.
        file.writeText(buildState().items.joinToString("\n") { it.text(app) })
        shareEvents.value = file
    }

    /** Shows again, with only the kinds whose toggle is on. */
    fun applyFilters() {
        // One state object goes to both streams, so the screen and any refresh observer see the
        // same rows.
        val filtered = buildState()
        state.value = filtered
        refreshEvents.value = filtered
    }

    private fun buildState(): ShakeUiState {
        // If every toggle is off, the set is empty, and the result holds only the title row. A
        // null activity history also gives just the title row.
        val shown = filters.filter { it.isChecked }.map { it.type }.toSet()
        val events = report.activityHistory?.all().orEmpty()
            .filter { it.type in shown }
            .sortedByDescending { it.timestamp }
        val uiState = ShakeUiState()
        uiState.items.add(HomeTitleItem(R.string.shake_sdk_activity_history_screen_title))
        events.forEach { event ->
            uiState.items.add(TextListItem(rowText(event)) { select(event) })
        }
        return uiState
    }

    /**
     * The timestamp is in milliseconds and is formatted in the device's local time, followed by
     * two spaces. Example: "14:03:09  MainActivity resumed".
     */
    private fun rowText(event: ActivityHistoryEvent): String =
        DateFormat.format("HH:mm:ss", event.timestamp).toString() + "  " + event.description

    private fun select(event: ActivityHistoryEvent) {
        // The detail screen gets the title of the event's kind, or the screen title when no toggle
        // has that kind. Its list holds the one row's text.
        val titleRes = filters.firstOrNull { it.type == event.type }?.titleRes ?: R.string.shake_sdk_activity_history_screen_title
        selectionEvents.value = Pair(titleRes, arrayListOf(DetailListItem(titleRes, rowText(event))))
    }
}

/**
 * A new chat: each message sent becomes a ticket on the server (with the opening's screenshot
 * and video); once created, the chat of that ticket opens.
 */
class ReportViewModel(
    application: Application,
    private val shakeReport: ShakeReport,
    private val screenshotRepository: ScreenshotRepository?,
    private val user: ObserveChangesUseCase?,
    private val settings: SettingsRepository?,
) : AndroidViewModel(application) {
    /**
     * Starts with an empty state, so the first message has an object to add to.
     */
    val messages: MutableLiveData<ShakeUiState>? = MutableLiveData(ShakeUiState())
    val errors: MutableLiveData<Boolean>? = MutableLiveData()
    val events: MutableLiveData<Boolean>? = MutableLiveData(false)
    val navigation: MutableLiveData<String>? = MutableLiveData()

    fun sendMessage(text: String) {
        val message = text.trim()
        // Messages that are blank after trimming are ignored and send nothing.
        if (message.isEmpty()) return
        val state = messages?.value ?: ShakeUiState()
        state.items.add(TextListItem(message))
        // The same state object is changed in place and then set again, so observers are told
        // about the new row.
        messages?.value = state
        // Every call uses the same report object, so a later message replaces the description the
        // earlier one set.
        shakeReport.description = message
        // The screenshot is left out only when the configuration explicitly says false. A null
        // settings object or a null configuration still includes it.
        if (settings?.configuration()?.screenshotIncluded != false) {
            screenshotRepository?.screenshot()?.let { shakeReport.setLocalScreenshot(it) }
        }
        screenshotRepository?.video()?.let { shakeReport.setLocalVideo(it) }
        // Each call submits the report again, with its own callback.
        ReportManager(getApplication()).submitReport(shakeReport, object : ReportCallback {
            override fun onSuccess(ticketId: String) {
                // postValue is used because it may be called from any thread. The ticket id lets
                // the screen navigate to that ticket's chat.
                navigation?.postValue(ticketId)
            }

            override fun onFailure() {
                errors?.postValue(true)
            }
        })
    }
}

/** Builds the detail screen's view model for its title and rows. */
class ItemsViewModelFactory(
    private val application: Application,
    private val orientation: Int,
    private val items: ArrayList<DetailListItem>,
    private val itemsRepository: FilesNavigator?,
    private val preferences: Navigator?,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The isAssignableFrom check makes the unchecked cast hold. A request for FilesViewModel
        // or one of its supertypes gets a FilesViewModel.
        if (modelClass.isAssignableFrom(FilesViewModel::class.java)) {
            return FilesViewModel(application, orientation, items, itemsRepository, preferences) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}

class LogsViewModelFactory(private val application: Application, private val report: ShakeReport) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The same pattern: a request for LogsViewModel or a supertype gets one built for this
        // report.
        if (modelClass.isAssignableFrom(LogsViewModel::class.java)) return LogsViewModel(application, report) as T
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}

/** The report of this opening: the one ShakeManager handed over, else the given one. */
class ReportInputViewModelFactory(private val report: ShakeReport) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ReportInputViewModel::class.java)) {
            // The report held for the current opening takes priority. The factory's own report is
            // used only when the holder or its report is null.
            return ReportInputViewModel(AppContextProvider.reportHolder?.report ?: report) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}

/** Builds the home screen's view model. */
internal class DeviceViewModelFactory(
    val application: Application, val actionsProvider: ActionsProvider?, val itemsProvider: ItemsProvider?, val chatRepository: ChatRepository2?,
    val ticketsFlow: TicketsFlowUseCase?, val tracker: Tracker?, val analytics: SettingsRepository?, val sessionStore: SessionStore?,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(HomeViewModel::class.java)) {
            // The dependencies are passed by position, so their order must match HomeViewModel's
            // constructor.
            return HomeViewModel(application, actionsProvider, itemsProvider, chatRepository, ticketsFlow, tracker, analytics, sessionStore) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}

// Creator inputs for screens the build does not hold (form, new chat): ViewModelFactory names
// them; nothing in the build asks them for a view model.

class DefaultViewModel(val application: Application)

/** Builds the new-report screen's view model for the report of this opening. */
class NewTicketViewModelFactory(
    val application: Application, val shakeReport: ShakeReport, val shakeForm: ShakeForm,
    val reportSettings: Any?, val userInputAction: Any?, val preferences: ObserveChangesUseCase?,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The view model is built from the application and the report only.
        if (modelClass.isAssignableFrom(NewTicketViewModel::class.java)) return NewTicketViewModel(application, shakeReport) as T
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}

class SettleAtContinuation(
    val application: Application, val shakeReport: ShakeReport, val compositionsState: Any?, val preferences: ObserveChangesUseCase?,
)

/** Builds the ticket chat's view model for one ticket. */
internal class TicketChatViewModelFactory(
    val application: Application, val ticketId: String, val sdkMsgItemMapper: SdkMessageItemMapper?, val msgItemMapper: MessageItemMapper?,
    val fetchTicketUseCase: FetchTicketUseCase?, val userTicketUseCase: ParticipantRepository?, val ticketForUserUseCase: TicketForUserUseCase?,
    val preferences: ObserveChangesUseCase?, val observeMessagesUseCase: ObserveMessagesUseCase?, val observeParticipantsUseCase: ObserveParticipantsUseCase?,
    val chatService: SendUseCase?, val ticketMapper: ReadUseCase?, val partnerDialog: ShowPartnerDialog?,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(TicketChatViewModel::class.java)) {
            // The thirteen arguments are positional, so the order of this list must follow
            // TicketChatViewModel's constructor. Changing either one means changing both.
            return TicketChatViewModel(
                application, ticketId, sdkMsgItemMapper, msgItemMapper, fetchTicketUseCase, userTicketUseCase,
                ticketForUserUseCase, preferences, observeMessagesUseCase, observeParticipantsUseCase, chatService, ticketMapper, partnerDialog,
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
