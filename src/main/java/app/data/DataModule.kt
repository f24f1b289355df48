/*
 * Registers the local data layer with Koin. Each entry is a single, built lazily on first request
 * and then shared. Constructor arguments come from get(), resolved by parameter type from this or
 * other loaded modules when the instance is built, so declaration order here does not matter.
 * Several stores are also bound to Syncable, so code asking Koin for every Syncable reaches them
 * together. AppSettingsStore receives the installed package's versionCode, read through the
 * deprecated PackageInfo field, hence the suppression.
 */
package app.data

import app.account.ErrorEffectBase
import app.account.LikeFiltersEditor
import app.account.LikeFiltersRepository
import app.account.LikeRepository
import app.account.LikesRepositoryImpl
import app.account.NomenclatureRepository
import app.account.NomenclatureRepositoryImpl
import app.account.RegisterRepository
import app.account.SearchRepository
import app.account.SearchSettingsRepositoryImpl
import app.account.UserRepository
import app.account.UserRepositoryImpl
import app.dao.NomenclatureDao
import app.dao.UserDao
import app.filter.settings.FilterSettings
import app.onboarding.UserStepCalculator
import app.settings.PermissionManager
import app.settings.AppSettingsStore
import app.settings.DiscoverySettings
import app.settings.MockSettingsStore
import app.settings.SessionStore
import memory.NomenclatureMemoryDataSource
import notifications.NotificationRepository
import notifications.NotificationStore
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.ModuleDeclaration
import org.koin.dsl.bind
import org.koin.dsl.binds
import subscription.boost.BoostStore
import subscription.boost.Syncable
import ui.user.PhoneNumberHelper

/** The local stores and repositories (ActionLambda kind 2 builds a module from this declaration). */
val dataModuleDeclaration: ModuleDeclaration = {
    single { PermissionManager(androidContext()) }
    single { SessionStore(get(), get()) } bind Syncable::class
    single { NotificationStore() } bind NotificationRepository::class
    single { UserDao(androidContext()) }
    single { NomenclatureDao(androidContext()) }
    single { NomenclatureMemoryDataSource() }
    single<NomenclatureRepository> { NomenclatureRepositoryImpl(get(), get(), get()) }
    single { DiscoverySettings(get()) } bind Syncable::class
    single { BoostStore(get()) } bind Syncable::class
    single { FilterSettings(get()) } bind Syncable::class
    single { MockSettingsStore(get()) } bind Syncable::class
    @Suppress("DEPRECATION")
    single { AppSettingsStore(get(), androidContext().run { packageManager.getPackageInfo(packageName, 0).versionCode }) } bind Syncable::class
    single<SearchRepository> { SearchSettingsRepositoryImpl(get(), get(), get(), get(), get(), get(), get()) }
    single { UserMemoryDataSource() }
    single { PhoneNumberHelper() }
    single {
        // There are seventeen get() calls, each resolved by the type of the matching constructor
        // parameter, so a change to that constructor needs the same change here. The one instance
        // is registered under its own class and the three interfaces in binds, so all four lookups
        // return the same object.
        UserRepositoryImpl(
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            get(), get(), get(), get(), get(), get(), get(),
        )
    } binds arrayOf(RegisterRepository::class, UserRepository::class, ErrorEffectBase::class)
    single<LikeRepository> { LikesRepositoryImpl(get(), get(), get(), get()) }
    single<LikeFiltersEditor> { LikeFiltersRepository(get(), get(), get(), get()) }
}
