/*
 * Declares the Koin singletons for app-wide user tracking, attribution, monitoring, error and
 * analytics tracking, the event relay, startup and background work, plus the in-app review
 * manager. Each single is built lazily on its first lookup and then shared for the life of the
 * Koin container. Each get() resolves a constructor argument from the graph by the type the
 * constructor expects, so every such type must be declared in a loaded module.
 */
package app.common

import api.EventRelay
import app.analytics.AnalyticsTracker
import app.logging.DataDogInitializer
import app.startup.DatadogUserTracker
import app.startup.ErrorTracker
import app.state.AppStateHolder
import app.tracking.ErrorTrackerImpl
import app.tracking.MixpanelAnalyticsTracker
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import config.AppConfig
import attribution.AttributionTracker
import com.appsflyer.AppsFlyerLib
import impl.EventRelayImpl
import marketing.AppsFlyerAttributionTracker
import monitoring.MonitoringConfig
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import services.BackgroundService
import sync.SyncManager
import sync.SyncManagerImpl
import app.tracking.AppLaunchHandler
import tasks.StartupTask
import tracking.DatadogConfig
import tracking.UserTracker
import tracking.UserTrackerImpl

/** App-wide services NymphApplication.onCreate starts: trackers, monitoring, relay, background work. */
val commonModule: Module = module {
    single { AppStateHolder(androidContext()) }
    // AppsFlyerLib.getInstance() returns the library's shared instance and is passed in directly
    // rather than resolved through the graph, so this handler and the attribution tracker below
    // hold the same object.
    single { AppLaunchHandler(androidContext(), get(), get(), get(), AppsFlyerLib.getInstance()) }
    single<UserTracker> { UserTrackerImpl() }
    single<AttributionTracker> { AppsFlyerAttributionTracker(androidContext(), AppsFlyerLib.getInstance()) }
    single<MonitoringConfig> { DatadogConfig(androidContext()) }
    single<EventRelay> { EventRelayImpl(get()) }
    single<ErrorTracker> { ErrorTrackerImpl(get()) }
    single<AnalyticsTracker> { MixpanelAnalyticsTracker(MixpanelAPI.getInstance(androidContext(), AppConfig.mixpanelToken, false)) }
    single<DataDogInitializer> { DatadogUserTracker(androidContext()) }
    // The SyncManager resolved from the graph is cast to SyncManagerImpl, so if any other
    // implementation is bound, resolving BackgroundService throws a ClassCastException.
    single { BackgroundService(get<SyncManager>() as SyncManagerImpl, get()) }
    single { StartupTask(androidContext(), get(), get(), get()) }
    // Play's in-app review (the review prompt over the main tabs, app.feedback.ReviewPrompt).
    single<ReviewManager> { ReviewManagerFactory.create(androidContext()) }
}
