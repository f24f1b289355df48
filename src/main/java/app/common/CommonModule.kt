package app.common

import api.EventRelay
import app.state2.AppStateHolder
import attribution.AttributionTracker
import com.appsflyer.AppsFlyerLib
import impl.EventRelayImpl
import marketing.AppsFlyerAttributionTracker
import monitoring.MonitoringConfig
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import services.BackgroundService
import sync.SyncManagerImpl
import tasks.StartupTask
import tracking.DatadogConfig
import tracking.UserTracker
import tracking.UserTrackerImpl

/** App-wide services NymphApplication.onCreate starts: sync, trackers, monitoring, relay, background work. */
val commonModule: Module = module {
    single { AppStateHolder(androidContext()) }
    single { SyncManagerImpl(getKoin()) }
    single<UserTracker> { UserTrackerImpl() }
    single<AttributionTracker> { AppsFlyerAttributionTracker(androidContext(), AppsFlyerLib.getInstance()) }
    single<MonitoringConfig> { DatadogConfig(androidContext()) }
    single<EventRelay> { EventRelayImpl(get()) }
    single { BackgroundService(get(), get()) }
    single { StartupTask(androidContext(), get(), get()) }
}
