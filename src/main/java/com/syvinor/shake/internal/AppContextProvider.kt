package com.syvinor.shake.internal

import android.app.Application
import android.content.Context
import com.syvinor.shake.R
import com.syvinor.shake.ReportConfiguration

/**
 * The SDK's process-wide state: the application context, the server address and the flags the
 * screens and the report upload set while Shake is open.
 */
object AppContextProvider {
    /** System property that points the SDK at its server; the string resource is the default. */
    const val API_URL_PROPERTY = "shake.api.url"
    /** System property with the chat socket's base address (ws:// or wss://); else the server's address. */
    const val SOCKET_URL_PROPERTY = "shake.socket.url"

    private var application: Application? = null
    private var pushToken: String? = null
    private val reportConfiguration = ReportConfiguration()

    @Volatile private var skipIntro = false
    @Volatile private var directReport = false
    @Volatile private var sessionReset = false
    @Volatile private var shakeOpen = false
    @Volatile private var recordVideo = false
    @Volatile private var grabScreenshot = false
    @Volatile private var archived = false
    @Volatile private var registered = false
    @Volatile private var activeTicketId: String? = null

    @JvmStatic
    fun init(context: Context) {
        // A new application (a new process, or a new test host) replaces the one kept before.
        val app = context.applicationContext as Application
        if (application !== app) {
            application = app
            archived = PreferenceStore.getBoolean(context, "is_archived", false)
            if (ReportManager.uploader == null) ReportManager.uploader = Loaded()
        }
    }

    @JvmStatic fun getContext(): Application? = application

    /** The server's base address: the system property if set, else the string resource. */
    @JvmStatic
    fun apiUrl(): String {
        val fromProperty = System.getProperty(API_URL_PROPERTY)
        if (!fromProperty.isNullOrBlank()) return fromProperty
        return application?.getString(R.string.shake_sdk_api_url) ?: ""
    }

    /** The chat socket's base address: the system property if set, else the server's with a ws scheme. */
    @JvmStatic
    fun socketUrl(): String {
        val fromProperty = System.getProperty(SOCKET_URL_PROPERTY)
        if (!fromProperty.isNullOrBlank()) return fromProperty
        return apiUrl().replaceFirst(Regex("^http"), "ws")
    }

    @JvmStatic fun getReportConfiguration(): ReportConfiguration? = reportConfiguration
    @JvmStatic fun configuration(): ReportConfiguration? = reportConfiguration
    @JvmStatic fun current(): ReportConfiguration = reportConfiguration

    /** The screenshot, video and report handed to the screens of the current opening. */
    val reportHolder: ReportHolder? get() = ServiceLocator.reportHolder()

    // Collaborators ViewModelFactory hands to the screens' view models.
    val preferences: ObserveChangesUseCase by lazy { ObserveChangesUseCase() }
    val reportRepository: UserProvider by lazy { UserProvider() }
    val reportStore: ChannelCollectionSink by lazy { ChannelCollectionSink() }
    val screenshotRepository: ScreenshotRepository by lazy { ScreenshotRepository() }
    val analytics: SettingsRepository by lazy { SettingsRepository() }
    val itemsRepository: FilesNavigator? get() = application?.let { FilesNavigator(it) }

    /** The report configuration (home subtitle and actions, form, theme, listeners). */
    @JvmStatic fun get(): ReportConfiguration = reportConfiguration

    // The home screen's view model (ViewModelFactory.createDeviceViewModel).
    val actionsProvider: ActionsProvider by lazy { ActionsProvider() }
    val itemsProvider: ItemsProvider by lazy { ItemsProvider() }
    val chatRepository: ChatRepository2 get() = ServiceLocator.userStorage()
    internal val ticketsFlow: TicketsFlowUseCase? get() = ServiceLocator.chatRepository()?.let { TicketsFlowUseCase(it) }
    val tracker: Tracker? get() = ReportManager.uploader
    val sessionStore: SessionStore? get() = application?.let { RegisterAppUseCase(it) }

    // Inputs of the creators whose screens (form, new chat) are not in the build.
    val reportSettings: Any? = null
    val userInputAction: Any? = null
    val compositionsState: Any? = null

    // The ticket chat's view model (ViewModelFactory.createTicketViewModel), over the ticket store.
    val sdkMsgItemMapper: SdkMessageItemMapper by lazy { SdkMessageItemMapper() }
    val msgItemMapper: MessageItemMapper by lazy { MessageItemMapper() }
    internal val fetchTicketUseCase: FetchTicketUseCase? get() = ServiceLocator.chatRepository()?.let { FetchTicketUseCase(it, ServiceLocator.userStorage()) }
    internal val userTicketUseCase: ParticipantRepository? get() = ServiceLocator.chatRepository()?.let { ParticipantRepository(it) }
    internal val ticketForUserUseCase: TicketForUserUseCase? get() = ServiceLocator.chatRepository()?.let { TicketForUserUseCase(it, ServiceLocator.userStorage()) }
    internal val observeMessagesUseCase: ObserveMessagesUseCase? get() = ServiceLocator.chatRepository()?.let { ObserveMessagesUseCase(it) }
    internal val observeParticipantsUseCase: ObserveParticipantsUseCase? get() = ServiceLocator.chatRepository()?.let { ObserveParticipantsUseCase(it) }
    internal val chatService: SendUseCase? get() = ServiceLocator.chatRepository()?.let { SendUseCase(it) }
    internal val ticketMapper: ReadUseCase? get() = ServiceLocator.chatRepository()?.let { ReadUseCase(it) }
    val partnerDialog: ShowPartnerDialog? get() = ServiceLocator.getPartnerDialog()

    @JvmStatic fun setPushToken(token: String?) { pushToken = token }
    @JvmStatic fun getPushToken(): String? = pushToken

    @JvmStatic fun setSkipIntro(value: Boolean) { skipIntro = value }
    @JvmStatic fun setDirectReport(value: Boolean) { directReport = value }
    @JvmStatic fun setSessionReset(value: Boolean) { sessionReset = value }
    @JvmStatic fun setShakeOpen(value: Boolean) { shakeOpen = value }
    @JvmStatic fun setRecordVideo(value: Boolean) { recordVideo = value }
    @JvmStatic fun setGrabScreenshot(value: Boolean) { grabScreenshot = value }
    @JvmStatic fun setArchived(value: Boolean) { archived = value }
    @JvmStatic fun setRegistered(value: Boolean) { registered = value }
    @JvmStatic fun isArchived(): Boolean = archived
    @JvmStatic fun isRegistered(): Boolean = registered
    @JvmStatic fun isShakeOpen(): Boolean = shakeOpen

    /** The ticket whose chat is on screen: its reply pushes show no notification. */
    @JvmStatic fun setActiveTicketId(ticketId: String?) { activeTicketId = ticketId }
    @JvmStatic fun getActiveTicketId(): String? = activeTicketId
}
