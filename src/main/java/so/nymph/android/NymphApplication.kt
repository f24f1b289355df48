package so.nymph.android

import android.app.Application
import android.util.Log
import api.EventRelay
import attribution.AttributionTracker
import co.touchlab.kermit.LogWriter
import co.touchlab.kermit.Logger
import co.touchlab.kermit.platformLogWriter
import com.datadog.android.Datadog
import com.datadog.android.log.Logs
import com.datadog.android.log.LogsConfiguration
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.google.firebase.FirebaseApp
import com.syvinor.shake.internal.AppContextProvider
import com.syvinor.shake.internal.ShakeInitProvider
import config.AppConfig
import impl.EventRelayCallback
import impl.EventRelayImpl
import kotlinx.coroutines.launch
import lifecycle.ActivityCallbacks
import marketing.AppsFlyerAttributionTracker
import marketing.ConversionListener
import monitoring.MonitoringConfig
import org.koin.android.ext.android.get
import org.koin.core.context.startKoin
import app.location.ActionLambda
import services.BackgroundService
import app.state.AppStateHolder
import sync.SyncManager
import sync.SyncManagerImpl
import tasks.StartupTask
import tracking.DatadogConfig
import tracking.UserTracker
import tracking.UserTrackerImpl

class NymphApplication : Application() {

    override fun onCreate() {
        super.onCreate()

        // FirebaseInitProvider starts Firebase (the google-services values in res/values, the manifest's
        // component registrars) before onCreate; hosts that install no content providers (Robolectric) get it here.
        if (FirebaseApp.getApps(this).isEmpty()) FirebaseApp.initializeApp(this)

        // Koin must start before any get() call below resolves a dependency.
        // ActionLambda kind 2 gives Koin the application context and the app's module list.
        startKoin { ActionLambda(this@NymphApplication, 2).invoke(this) }

        // Each cast to an implementation class throws if the Koin binding is a different type.
        val syncManager = get<SyncManager>() as SyncManagerImpl
        syncManager.launch {
            syncManager.sync(false)
        }

        val isProduction = AppConfig.isProduction
        // With no writers, Kermit output is dropped in production.
        val logWriters: List<LogWriter> = if (isProduction)
            emptyList()
        else
            listOf(platformLogWriter())

        Logger.setLogWriters(logWriters)

        val userTracker = get<UserTracker>() as UserTrackerImpl
        // Events are routed back into the same tracker.
        userTracker.events.addListener { userTracker.onEvent(it) }

        get<StartupTask>().execute()

        val attributionTracker = get<AttributionTracker>() as AppsFlyerAttributionTracker
        // AppsFlyer is set up only in production, and init must come before start.
        if (isProduction) {
            val appsFlyer = attributionTracker.appsFlyer
            appsFlyer.setDebugLog(false)
            val context = attributionTracker.context
            appsFlyer.init(AppConfig.appsFlyerDevKey, ConversionListener(attributionTracker), context)
            // Holds back reporting until a customer user ID is supplied.
            appsFlyer.waitForCustomerUserId(true)
            appsFlyer.start(context)
            appsFlyer.subscribeForDeepLink { attributionTracker.onDeepLink(it) }
            attributionTracker.events.addListener { attributionTracker.onEvent(it) }
        }

        val monitoringConfig = get<MonitoringConfig>() as DatadogConfig
        // Datadog must be initialized before Logs.enable registers the logs feature.
        Datadog.initialize(
            monitoringConfig.context,
            monitoringConfig.configuration,
            monitoringConfig.trackingConsent
        )
        Datadog.setVerbosity(if (isProduction) Log.VERBOSE else Log.WARN)
        Logs.enable(LogsConfiguration.Builder().build())

        val eventRelay = get<EventRelay>() as EventRelayImpl
        eventRelay.source.register(EventRelayCallback(eventRelay))

        get<BackgroundService>().start()

        // Constructed for its side effects only.
        ActivityCallbacks(this, get<AppStateHolder>())

        // FacebookInitProvider initialises the SDK before onCreate; hosts that install no content
        // providers (Robolectric) get it here.
        @Suppress("DEPRECATION")
        if (!FacebookSdk.isInitialized()) FacebookSdk.sdkInitialize(this)
        FacebookSdk.setIsDebugEnabled(false)
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
        FacebookSdk.setAutoLogAppEventsEnabled(true)

        // ShakeInitProvider hands the application to the bug-report SDK before onCreate, so that
        // Shake.show (called from view models) finds the activity in front; hosts that install no
        // content providers (Robolectric) get it here.
        if (AppContextProvider.getContext() !== this) ShakeInitProvider().attachInfo(this, null)
    }
}
