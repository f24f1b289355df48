package com.syvinor.shake.internal

import androidx.core.content.ContextCompat
import com.syvinor.shake.R
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * The SDK's service locator: builds its collaborators once, on first use, from the application
 * that AppContextProvider holds. Returns null for what needs a context while there is none.
 */
object ThemeProvider {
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
    @JvmStatic fun touchTracker(): TouchTracker = touchTracker
    @JvmStatic fun userStorage(): UserStorage = userStorage

    @JvmStatic
    fun currentTheme(): ShakeTheme? {
        val context = AppContextProvider.getContext() ?: return null
        return ShakeTheme(
            backgroundColor = ContextCompat.getColor(context, R.color.shake_sdk_primary_color),
            secondaryBackgroundColor = ContextCompat.getColor(context, R.color.shake_sdk_secondary_color),
            accentColor = ContextCompat.getColor(context, R.color.shake_sdk_accent_color),
            accentTextColor = ContextCompat.getColor(context, R.color.shake_sdk_accent_text_color),
            borderRadius = context.resources.getDimension(R.dimen.shake_sdk_border_radius),
            elevation = context.resources.getDimension(R.dimen.shake_sdk_card_elevation),
        )
    }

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

    @JvmStatic
    fun getTicketRepository(): TicketRepository? = shakeApi()?.let { TicketRepository(it) }

    @JvmStatic
    fun getPartnerDialog(): ShowPartnerDialog? = AppContextProvider.getContext()?.let { ShowPartnerDialog(it) }

    @JvmStatic
    fun reportBuilder(): ReportBuilder? =
        AppContextProvider.getContext()?.let { ReportBuilder(it, screenProvider) }
}
