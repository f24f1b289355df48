package com.syvinor.shake.internal

import android.content.Context
import com.syvinor.shake.internal.domain.models.deviceinfo.DeviceInfo
import com.syvinor.shake.internal.shake.theme.ShakeThemeLoader
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * The SDK's service locator: builds its collaborators once, on first use, from the application
 * that AppContextProvider holds. Returns null for what needs a context while there is none.
 */
object ServiceLocator {
    private val screenProvider by lazy { ScreenProvider() }
    private val reportHolder by lazy { ReportHolder() }
    private val touchTracker by lazy { TouchTracker() }
    private val userStorage by lazy { UserStorage() }
    private val recorder by lazy { ScreenRecorder() }
    private val lifecycleObserver by lazy { ShakeLifecycleObserver(touchTracker) }

    @Volatile private var api: ShakeApi? = null
    @Volatile private var apiUrl: String? = null

    @JvmStatic fun screenProvider(): ScreenProvider = screenProvider
    @JvmStatic fun reportHolder(): ReportHolder? = reportHolder
    @JvmStatic fun lifecycleObserver(): ShakeLifecycleObserver? = lifecycleObserver
    @JvmStatic fun screenRecorder(): ScreenRecorder? = recorder
    @JvmStatic fun getScreenRecorder(): ScreenRecorder? = recorder
    /** Keeps the new-report form's view model while Shake steps aside for a screenshot or a recording; cleared with the session. */
    private var formStore = ViewModelStore()
    private val formOwner = object : ViewModelStoreOwner {
        override val viewModelStore: ViewModelStore get() = formStore
    }

    @JvmStatic fun viewModelOwner(): ViewModelStoreOwner? = formOwner
    @JvmStatic fun clearViewModels() { formStore.clear() }

    /** The report being written: its title and description so far, the report, its screenshot and video. */
    @JvmStatic fun draftState(): ReportHolder? = reportHolder

    @JvmStatic fun touchTracker(): TouchTracker = touchTracker
    @JvmStatic fun userStorage(): UserStorage = userStorage

    /** The theme's values, resolved by ShakeThemeLoader (the app's theme, else the SDK defaults). */
    @JvmStatic
    fun currentTheme(): ShakeTheme? {
        val loader = themeLoader() ?: return null
        return ShakeTheme(
            backgroundColor = loader.getBackgroundColor(),
            secondaryBackgroundColor = loader.getSecondaryBackgroundColor(),
            accentColor = loader.getAccentColor(),
            accentTextColor = loader.getAccentTextColor(),
            borderRadius = loader.getBorderRadius(),
            elevation = loader.getElevation(),
            textColor = loader.getTextColor(),
            secondaryTextColor = loader.getSecondaryTextColor(),
            fontFamilyMedium = loader.getFontFamilyMedium(),
        )
    }

    @JvmStatic
    fun themeLoader(): ShakeThemeLoader? = AppContextProvider.getContext()?.let { ShakeThemeLoader(it) }

    /** The REST client, rebuilt when the configured server address changes. */
    @JvmStatic
    @Synchronized
    fun shakeApi(): ShakeApi? {
        val url = AppContextProvider.apiUrl()
        if (url.isBlank()) return null
        if (api == null || apiUrl != url) {
            api = Retrofit.Builder()
                .baseUrl(if (url.endsWith("/")) url else "$url/")
                .client(OkHttpClient.Builder().build())
                .addConverterFactory(GsonConverter())
                .build()
                .create(ShakeApi::class.java)
            apiUrl = url
        }
        return api
    }

    private val chatDatabase by lazy { ChatDatabase() }
    private val chatSocket by lazy { ChatSocket() }

    /** The ticket chat's socket, one per process. */
    @JvmStatic
    fun chatSocket(): ChatSocket = chatSocket

    /** The app user's tickets and chats (the device's store, synced through the REST client). */
    @JvmStatic
    internal fun chatRepository(): ChatRepositoryImpl? =
        shakeApi()?.let { ChatRepositoryImpl(chatDatabase, it, TicketMapper(TimeCalculator())) }

    @JvmStatic
    fun getTicketRepository(): TicketRepository? = shakeApi()?.let { TicketRepository(it) }

    @JvmStatic
    fun getPartnerDialog(): ShowPartnerDialog? = AppContextProvider.getContext()?.let { ShowPartnerDialog(it) }

    @JvmStatic
    fun reportBuilder(): ReportBuilder? =
        AppContextProvider.getContext()?.let { ReportBuilder(it, screenProvider) }

    @Volatile private var crashReporter: CrashReporter? = null
    private var crashReporterContext: Context? = null
    private var handlerBeforeCrashReporter: Thread.UncaughtExceptionHandler? = null

    /**
     * Starts the SDK's crash reporting (once per application: a new one, as in a new test host, takes
     * over from the previous one's handler) and sends the crash reports left from earlier runs.
     */
    @JvmStatic
    @Synchronized
    fun startCrashReporting(context: Context): CrashReporter {
        val app = context.applicationContext
        val reporter = crashReporter.takeIf { crashReporterContext === app } ?: run {
            if (crashReporter == null) handlerBeforeCrashReporter = Thread.getDefaultUncaughtExceptionHandler()
            else Thread.setDefaultUncaughtExceptionHandler(handlerBeforeCrashReporter)
            crashReporterContext = app
            CrashReporter(app, InternalCrashReporter(app, DeviceInfo(app))).also { crashReporter = it }
        }
        reporter.sendPendingReports()
        return reporter
    }
}
