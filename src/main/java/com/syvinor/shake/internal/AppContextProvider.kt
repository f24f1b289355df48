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

    @JvmStatic
    fun init(context: Context) {
        if (application == null) {
            application = context.applicationContext as Application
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

    @JvmStatic fun getReportConfiguration(): ReportConfiguration? = reportConfiguration
    @JvmStatic fun configuration(): ReportConfiguration? = reportConfiguration
    @JvmStatic fun current(): ReportConfiguration = reportConfiguration

    /** The screenshot, video and report handed to the screens of the current opening. */
    val reportHolder: ReportHolder? get() = ThemeProvider.reportHolder()

    // Collaborators ViewModelFactory hands to the screens' view models.
    val preferences: ObserveChangesUseCase by lazy { ObserveChangesUseCase() }
    val reportRepository: UserProvider by lazy { UserProvider() }
    val reportStore: ChannelCollectionSink by lazy { ChannelCollectionSink() }
    val screenshotRepository: ScreenshotRepository by lazy { ScreenshotRepository() }
    val analytics: SettingsRepository by lazy { SettingsRepository() }
    val itemsRepository: FilesNavigator? get() = application?.let { FilesNavigator(it) }

    // Inputs of the creators whose screens (home list, form, ticket chat) are not in the build.
    val actionsProvider: Any? = null
    val itemsProvider: Any? = null
    val chatRepository: Any? = null
    val ticketsFlow: Any? = null
    val tracker: Any? = null
    val sessionStore: Any? = null
    val reportSettings: Any? = null
    val userInputAction: Any? = null
    val compositionsState: Any? = null
    val byteChannel: Any? = null
    val collectionEventSource: Any? = null
    val fetchTicketUseCase: Any? = null
    val userTicketUseCase: Any? = null
    val ticketForUserUseCase: Any? = null
    val likeToggled: Any? = null
    val notificationSender: Any? = null
    val chatService: Any? = null
    val ticketMapper: Any? = null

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
}
