package app.notifications

import app.notifications.sync.ChatSyncScope
import app.notify2.NotificationFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import push.TokenRepository
import so.nymph.android.view.notifications.MessageProcessor

/** Push: what NymphNotificationsService takes (message processor, token repository, its dispatcher). */
val pushModule: Module = module {
    single<CoroutineDispatcher> { Dispatchers.IO }
    single { ChatSyncScope(get()) }
    single { NotificationFactory(androidContext(), get(), get()) }
    single { MessageProcessor(lazy { get<NotificationFactory>() }) }
    single { TokenRepository(get()) }
}
