/*
 * Builds this app's dependency objects for Koin. One class, ModuleDefinition, serves as every
 * definition lambda; its integer index picks which constructor runs. When Koin calls invoke, the
 * matching when branch pulls each constructor argument from the Scope by type with scope.get.
 * Those lookups can run other definitions in turn. The companion holds one prebuilt instance for
 * each index from 0 to 29, so a module can hand these out without creating new lambdas.
 */
package app.di

import analytics.AnalyticsService
import analytics.EventTracker
import android.content.Context
import billing.BillingManager
import cache.CacheCleaner
import cache.MemoryCache
import app.config.AppConfig
import config.RemoteConfig
import crypto.Encryptor
import data.LocalDataSource
import data.PhotoDataSource
import data.RemoteDataSource
import data.UserDataSource
import device.DeviceIdProvider
import device.DeviceInfoProvider
import dispatch.CoroutineScopeProvider
import dispatch.DispatcherProvider
import domain.AccountRepository
import app.network.AuthRepository
import app.account.ChatRepository
import domain.LikesRepository
import domain.MatchRepository
import domain.MessageRepository
import domain.OnboardingRepository
import domain.ReportRepository
import domain.SubscriptionRepository
import domain.SyncRepository
import domain.UserRepository
import feature.FeatureFlags
import kotlin.jvm.internal.Lambda
import location.LocationProvider
import logging.Logger
import media.MediaUploader
import network.ConnectivityMonitor
import network.NetworkClient
import notification.PushTokenManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import permission.PermissionChecker
import preferences.AppPreferences
import preferences.PreferenceDefaults
import preferences.PurchasePreferences
import preferences.UserPreferences
import serialization.JsonSerializer
import serialization.Serializer
import session.SessionLogger
import session.SessionManager
import settings.SettingsStore
import storage.KeyValueStorage
import storage.SharedPreferencesStorage
import store.EncryptedStore
import store.OnboardingStore
import store.ProfileStore
import app.settings.SessionStore
import store.TokenStore
import sync.SyncCoordinator
import sync.SyncState
import usecase.AppInitializer
import usecase.LoadProfileUseCase
import usecase.LoadSettingsUseCase
import usecase.LogoutUseCase
import usecase.OnboardingUseCase
import usecase.ParseUserUseCase
import usecase.PurchaseUseCase
import usecase.RefreshTokenUseCase
import usecase.ReportUseCase
import usecase.SendMessageUseCase
import usecase.SessionStateUseCase
import usecase.StartupUseCase
import usecase.UpdateProfileUseCase

/** Singleton factories of the module; [index] selects which instance is built. */
class ModuleDefinition(@JvmField val index: Int) : Lambda<Any>(2), (Scope, ParametersHolder) -> Any {

    /**
     * The parameters holder is never read, so every object is built only from what the scope
     * resolves. Any index that no branch lists falls to else and builds a MediaUploader. For
     * example, 29 and also 42 or -1 all give a MediaUploader. If a requested type has no
     * definition in the scope, Koin's get throws, and this call fails before the constructor runs.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return when (index) {
            // Arguments are evaluated left to right, so dependencies are resolved in the order
            // they are listed in each branch.
            0 -> RemoteDataSource(scope.get<NetworkClient>())
            1 -> UserPreferences(scope.get<KeyValueStorage>())
            2 -> AppPreferences(scope.get<KeyValueStorage>())
            3 -> PreferenceDefaults()
            4 -> JsonSerializer()
            // SessionManager gets a SessionStateUseCase from the scope, so that use case must be
            // resolvable before a session manager can exist.
            5 -> SessionManager(
                scope.get<DeviceInfoProvider>(),
                scope.get<SessionStateUseCase>(),
                scope.get<DispatcherProvider>(),
                scope.get<EventTracker>()
            )
            6 -> SessionLogger(scope.get<Logger>())
            7 -> MemoryCache()
            8 -> CacheCleaner(scope.get<DispatcherProvider>())
            9 -> SyncState()
            // Only this branch and DeviceIdProvider at index 21 read the Android Context directly.
            // Everything else reaches storage through KeyValueStorage.
            10 -> SharedPreferencesStorage(scope.get<Context>())
            // SyncCoordinator receives whatever SyncState the scope resolves for that type. Index
            // 9 builds that type here with no arguments.
            11 -> SyncCoordinator(
                scope.get<SyncRepository>(),
                scope.get<ProfileStore>(),
                scope.get<SyncState>(),
                scope.get<RemoteConfig>(),
                scope.get<UserPreferences>()
            )
            // StartupUseCase asks for RemoteDataSource, which index 0 builds on top of
            // NetworkClient.
            12 -> StartupUseCase(
                scope.get<AccountRepository>(),
                scope.get<UserRepository>(),
                scope.get<AppPreferences>(),
                scope.get<RemoteDataSource>(),
                scope.get<FeatureFlags>()
            )
            // LoadSettingsUseCase reads through SettingsStore, built at index 28, as well as
            // through both the local and user data sources.
            13 -> LoadSettingsUseCase(
                scope.get<SettingsStore>(),
                scope.get<LocalDataSource>(),
                scope.get<UserRepository>(),
                scope.get<UserDataSource>()
            )
            // UpdateProfileUseCase is the only branch that asks for EncryptedStore, so it also
            // depends on an Encryptor being resolvable.
            14 -> UpdateProfileUseCase(
                scope.get<RemoteDataSource>(),
                scope.get<ProfileStore>(),
                scope.get<UserRepository>(),
                scope.get<EncryptedStore>()
            )
            // ParseUserUseCase asks for the Serializer type, not JsonSerializer. It gets whatever
            // is bound to Serializer in the scope.
            15 -> ParseUserUseCase(
                scope.get<UserDataSource>(),
                scope.get<Serializer>(),
                scope.get<MatchRepository>()
            )
            // OnboardingUseCase pairs the store from index 25 with OnboardingRepository.
            16 -> OnboardingUseCase(
                scope.get<OnboardingStore>(),
                scope.get<OnboardingRepository>()
            )
            // This is the widest branch, with seventeen lookups including two other use cases and
            // MediaUploader, the else branch. If any one of them cannot be resolved, building
            // AppInitializer fails.
            17 -> AppInitializer(
                scope.get<UserDataSource>(),
                scope.get<RemoteDataSource>(),
                scope.get<ProfileStore>(),
                scope.get<AuthRepository>(),
                scope.get<AnalyticsService>(),
                scope.get<DeviceInfoProvider>(),
                scope.get<SubscriptionRepository>(),
                scope.get<ChatRepository>(),
                scope.get<OnboardingRepository>(),
                scope.get<BillingManager>(),
                scope.get<RefreshTokenUseCase>(),
                scope.get<LogoutUseCase>(),
                scope.get<Logger>(),
                scope.get<ConnectivityMonitor>(),
                scope.get<MediaUploader>(),
                scope.get<PushTokenManager>(),
                scope.get<AppConfig>()
            )
            // LoadProfileUseCase combines SessionStore from index 26 with ProfileStore,
            // UserPreferences and the photo and likes sources.
            18 -> LoadProfileUseCase(
                scope.get<SessionStore>(),
                scope.get<PhotoDataSource>(),
                scope.get<ProfileStore>(),
                scope.get<RemoteDataSource>(),
                scope.get<LikesRepository>(),
                scope.get<UserDataSource>(),
                scope.get<UserPreferences>()
            )
            // PurchaseUseCase reads purchase-specific preferences, location and permission checks
            // alongside the billing-related repository.
            19 -> PurchaseUseCase(
                scope.get<SubscriptionRepository>(),
                scope.get<NetworkClient>(),
                scope.get<PurchasePreferences>(),
                scope.get<FeatureFlags>(),
                scope.get<LocationProvider>(),
                scope.get<PermissionChecker>(),
                scope.get<AnalyticsService>(),
                scope.get<AppConfig>()
            )
            // ReportUseCase is the smallest use case, needing only a repository and the remote
            // data source.
            20 -> ReportUseCase(
                scope.get<ReportRepository>(),
                scope.get<RemoteDataSource>()
            )
            // DeviceIdProvider is built straight from the Context, like SharedPreferencesStorage
            // at index 10.
            21 -> DeviceIdProvider(scope.get<Context>())
            // SendMessageUseCase checks connectivity through ConnectivityMonitor alongside the
            // chat, message and user repositories.
            22 -> SendMessageUseCase(
                scope.get<RemoteDataSource>(),
                scope.get<ChatRepository>(),
                scope.get<MessageRepository>(),
                scope.get<UserRepository>(),
                scope.get<ConnectivityMonitor>(),
                scope.get<ProfileStore>()
            )
            // EncryptedStore wraps the same KeyValueStorage type that the plain stores below use,
            // adding an Encryptor.
            23 -> EncryptedStore(
                scope.get<KeyValueStorage>(),
                scope.get<Encryptor>()
            )
            // Indices 24 to 28 each build a store over KeyValueStorage. Index 27 also takes a
            // CoroutineScopeProvider.
            24 -> TokenStore(scope.get<KeyValueStorage>())
            25 -> OnboardingStore(scope.get<KeyValueStorage>())
            26 -> SessionStore(scope.get<KeyValueStorage>())
            // ProfileStore is requested by six branches: indices 11, 14, 17, 18 and 22, and the
            // else branch.
            27 -> ProfileStore(
                scope.get<KeyValueStorage>(),
                scope.get<CoroutineScopeProvider>()
            )
            // SettingsStore is consumed by LoadSettingsUseCase at index 13.
            28 -> SettingsStore(scope.get<KeyValueStorage>())
            else -> MediaUploader(
                scope.get<ProfileStore>(),
                scope.get<DispatcherProvider>()
            )
        }
    }

    companion object {
        @JvmField
        val clientWrapperDefinition = ModuleDefinition(0)

        @JvmField
        val recorderDefinition = ModuleDefinition(1)

        @JvmField
        val loggerDefinition = ModuleDefinition(2)

        @JvmField
        val emptyHolderDefinition = ModuleDefinition(3)

        @JvmField
        val jsonDefinition = ModuleDefinition(4)

        @JvmField
        val networkDefinition = ModuleDefinition(5)

        @JvmField
        val storageWrapperDefinition = ModuleDefinition(6)

        @JvmField
        val factoryMakerDefinition = ModuleDefinition(7)

        @JvmField
        val cacheDefinition = ModuleDefinition(8)

        @JvmField
        val keyDefinition = ModuleDefinition(9)

        @JvmField
        val contextDefinition = ModuleDefinition(10)

        @JvmField
        val repositoryDefinition = ModuleDefinition(11)

        @JvmField
        val pipelineDefinition = ModuleDefinition(12)

        @JvmField
        val controllerDefinition = ModuleDefinition(13)

        @JvmField
        val sessionDefinition = ModuleDefinition(14)

        @JvmField
        val scheduleDefinition = ModuleDefinition(15)

        @JvmField
        val dispatcherDefinition = ModuleDefinition(16)

        @JvmField
        val dataSourceDefinition = ModuleDefinition(17)

        @JvmField
        val stateDefinition = ModuleDefinition(18)

        @JvmField
        val eventDefinition = ModuleDefinition(19)

        @JvmField
        val transportDefinition = ModuleDefinition(20)

        @JvmField
        val handlerDefinition = ModuleDefinition(21)

        @JvmField
        val mapperDefinition = ModuleDefinition(22)

        @JvmField
        val trackerDefinition = ModuleDefinition(23)

        @JvmField
        val notifierDefinition = ModuleDefinition(24)

        @JvmField
        val configDefinition = ModuleDefinition(25)

        @JvmField
        val resolverDefinition = ModuleDefinition(26)

        @JvmField
        val serviceDefinition = ModuleDefinition(27)

        @JvmField
        val reporterDefinition = ModuleDefinition(28)

        /**
         * No when branch lists index 29, so this instance always goes to else and builds a
         * MediaUploader.
         */
        @JvmField
        val providerDefinition = ModuleDefinition(29)
    }
}
