/*
 * Registers the profile and account objects in a Koin module. The notification settings store and
 * repository, the data store cleaner, two logout handlers and Logout are singletons. The
 * onboarding-profile use cases are factories that get the IO dispatcher.
 */
package app.di

import app.account.DefaultLogout
import app.account.DefaultNotificationSettingsRepository
import app.account.Logout
import app.account.NotificationSettingsRepository
import app.core.scope.AppsflyerLogoutHandler
import app.partner.TogglePausedUseCase
import app.partner.ReportUserUseCase
import app.profile.NotificationSettingsViewModel
import app.profile.ImageUploadViewModel
import app.profile.SearchSettingsViewModel
import app.onboarding.GetSearchSettingsUseCase
import app.onboarding.UpdateSearchSettingsUseCase
import app.profile.ReportUserViewModel
import app.onboarding.SaveCurrentUserUseCase
import app.onboarding.UpdateBioUseCase
import app.settings.NotificationSettingsStore
import kotlinx.coroutines.Dispatchers.IO
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import payment.PaymentLogoutHandler
import subscription.boost.DataStoresCleaner
import subscription.boost.SyncRunner
import subscription.boost.Syncable

/** My profile and the account: notification settings, pause, beta, logout, delete, report. */
val profileModule: Module = module {
    // The bind lets Koin also hand out this same store instance wherever a Syncable is asked for.
    single { NotificationSettingsStore(get()) } bind Syncable::class
    single<NotificationSettingsRepository> { DefaultNotificationSettingsRepository(get(), get()) }

    single<DataStoresCleaner> { SyncRunner() }
    single { AppsflyerLogoutHandler() }
    single { PaymentLogoutHandler() }
    // Each get() is resolved by its parameter type when Logout is first requested, so all seven
    // types must be defined in a loaded module.
    single<Logout> { DefaultLogout(get(), get(), get(), get(), get(), get(), get()) }


    // As factories, each injection gets its own use case instance, each running its work with IO
    // as the coroutine dispatcher.
    factory { SaveCurrentUserUseCase(IO, get(), get()) }
    factory { UpdateBioUseCase(IO, get()) }
    factory { GetSearchSettingsUseCase(IO, get()) }
    factory { UpdateSearchSettingsUseCase(IO, get()) }

    // The my-profile tab (photo, membership, Xtra Likes, boosts) and its paywalls.
}
