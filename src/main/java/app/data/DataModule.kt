package app.data

import app.settings.PermissionManager
import app.settings4.SessionStore
import config.SettingsProvider
import notifications.NotificationRepository
import notifications.NotificationStore
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.ModuleDeclaration
import org.koin.dsl.bind
import subscription.boost.Syncable

/** The local stores (ActionLambda kind 2 builds a module from this declaration). */
val dataModuleDeclaration: ModuleDeclaration = {
    single { SettingsProvider(androidContext()) }
    single { PermissionManager(androidContext()) }
    single { SessionStore(get(), get()) } bind Syncable::class
    single { NotificationStore() } bind NotificationRepository::class
}
