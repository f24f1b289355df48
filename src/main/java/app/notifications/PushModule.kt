package app.notifications

import app.notifications.sync.ChatSyncScope
import app.settings.SettingsStateHolder
import config.Configurator
import so.nymph.android.data.AmplifyConfigurator
import so.nymph.android.data.SubscriptionManager
import sync.SubscriptionOwner
import sync.SyncManager
import sync.SyncManagerImpl
import app.notify.NotificationFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import push.TokenRepository
import so.nymph.android.view.notifications.MessageProcessor

/** Realtime: the status handler, the subscription that feeds it, the GraphQL client set-up (app.sync.SyncService, which starts them, is DefinitionFactory2 #11). */
val realtimeModule: Module = module {
    // The start's and the foreground's sync too (NymphApplication's cast, services.BackgroundService).
    single<SyncManager> { SyncManagerImpl(get(), get(), get<SettingsStateHolder>(), get(), get()) }
    single<SubscriptionOwner> { SubscriptionManager(androidContext(), get<SyncManager>()) }
    single<Configurator> { AmplifyConfigurator(androidContext()) }
}

/** Push: what NymphNotificationsService takes (message processor, token repository, its dispatcher); with the realtime module. */
val pushModule: Module = module {
    includes(realtimeModule)
    single<CoroutineDispatcher> { Dispatchers.IO }
    single { ChatSyncScope(get()) }
    single { NotificationFactory(androidContext(), get(), get()) }
    single { MessageProcessor(lazy { get<NotificationFactory>() }) }
    single { TokenRepository(get()) }
}
