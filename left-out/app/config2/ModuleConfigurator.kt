package app.config2

import animation.AnimatedContentScope
import animation.AnimatedContentScopeImpl
import animation.EnterExitTransition
import animation.EnterTransition
import animation.ExitTransition
import app.ui.compose.MappingFunction
import app.ui.compose.SlideData
import animation.SlideOffsetFunction
import app.ui.compose.TransitionData
import api.AuthApi
import api.ErrorEffectBase
import api.ImageUploadApi
import api.MediaUploader
import api.OpenChannelResult
import api.SubscriptionProtoClient
import api.UserApi
import api.UserApiClient
import bean.BeanDefinition
import bean.BeanKind
import bean.DataProvider
import app.chat4.ChatViewModel2
import chat.ReportViewModel
import collections.EmptyList
import compose.runtime.ComposeUtils
import content.JsonContentType
import database.ContextHolder
import database.ContextHolderImpl
import app.dating.DatingComposition
import app.dating.DatingIntention
import app.dating.GenderInfo
import app.dating.RelationshipStyle
import app.dating.Sexuality
import app.norvenex.DatingIntentionViewModel
import app.dating.likes.DatingIntentionsLikeFilterViewModel
import norvenex.OnboardingViewModel
import onboarding.RegisterViewModel
import app.deals.CacheCoordinator
import app.deals.DatingIntentionsViewModel
import app.deals.RelationshipStylesViewModel
import app.deals.SearchDesiresViewModel
import deals.SexualityViewModel
import di.Module
import filters.RetryFilter
import http.client.ConfigLambdas
import http.client.HttpClient
import http.client.HttpClientConfig
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.serialization.protobuf.ProtoBuf
import kotlinx.serialization.protobuf.ProtoBufBuilder
import likes.CameraSession
import likes.CaptureKey
import app.dating.likes.LikesFiltersViewModel
import app.dating.likes.RelationshipStylesLikeFilterViewModel
import likes.SearchEvent
import app.dating.likes.SexualitiesLikeFilterViewModel
import log.AppLogger
import app.logging.LogLevel2
import log.LoggerConfig
import matchers.JsonContentTypeMatcher
import app.client.DefinitionFactory
import app.client.DependencyModule
import motion.AnimationSpecs
import negotiation.ContentTypeMatcherImpl
import negotiation.ConverterRegistration
import negotiation.RequestSharedState
import app.network.HeaderCollector
import network.HeaderKind
import network.HeaderScope
import app.ui.screens.LambdaDispatcher
import ui.onboarding.OnboardingStep
import plugins.EnrichedRequest
import plugins.MessageCollection
import plugins.TimeoutPlugin
import profile.BaseViewModel
import app.profile2.CustomLocationViewModel
import profile.DatingCompositionsViewModel
import app.dating.likes.DesiresViewModel
import app.profile2.GenderViewModel
import app.profile2.ImageUploadViewModel
import app.profile2.LikeFiltersViewModel
import app.profile2.MainViewModel
import app.profile2.MatchingViewModel
import app.profile2.MyLikesViewModel
import app.profile2.NotificationSettingsViewModel
import app.profile2.PremiumViewModel
import profile.ProfileSexualityViewModel
import app.profile2.ProfileViewModel
import app.profile2.ReportUserViewModel
import app.profile2.SearchProfileViewModel
import app.profile2.UserInfoViewModel
import app.profile2.UserProfileViewModel
import protobuf.ProtoBufSupport
import queries.QueryRunner
import realtime.GroupChannel
import sync.RealtimeClient
import request.RequestInfo
import retry.RetryConditions
import app.di.scope.ScopeRegistry
import serialization.ConverterHolder
import settings.SettingsStore
import settings.SettingsStoreImpl
import app.share.ShareViewModel
import app.startup.StartupHook
import startup.StartupHookImpl
import strings.SharedStringsProvider
import strings.SharedStringsProviderImpl
import sync.ChannelSyncController
import sync.ChannelSyncControllerImpl
import sync.ChannelSyncWorker
import transitions.SlideOffsets

/**
 * A single function object that does one of thirty unrelated jobs, picked by variant. It
 * implements (Any?) -> Any? so each instance can be handed wherever a one-argument lambda is
 * expected: as a config block, a mapper, a predicate or a module definition. Every job begins by
 * casting its argument. A value of the wrong type therefore fails with a cast exception, not with
 * a silent default.
 */
class ModuleConfigurator(
    val variant: Int,
) : (Any?) -> Any? {

    /**
     * Each constant's variant number is the key that invoke, installClientConfig, defineModules,
     * emitScreenName and installTimeouts switch on. Changing a number here without changing the
     * matching branch routes the constant to other behaviour. A new instance whose number is not
     * handled, such as ModuleConfigurator(30), falls into the else branch of invoke and is treated
     * like likeFiltersDatingCompositionSerialName.
     */
    companion object {
        val datingCompositionName: ModuleConfigurator = ModuleConfigurator(0)

        val onboardingTransition: ModuleConfigurator = ModuleConfigurator(1)

        val genderName: ModuleConfigurator = ModuleConfigurator(2)

        val sexualityName: ModuleConfigurator = ModuleConfigurator(3)

        val logSuccess: ModuleConfigurator = ModuleConfigurator(4)

        val firstLoggingSetup: ModuleConfigurator = ModuleConfigurator(5)

        val firstTimeoutSetup: ModuleConfigurator = ModuleConfigurator(6)

        val secondLoggingSetup: ModuleConfigurator = ModuleConfigurator(7)

        val secondTimeoutSetup: ModuleConfigurator = ModuleConfigurator(8)

        /**
         * This entry installs plugins using the instances for variants 7 and 8 below. Renumbering
         * either of them changes what the shared HTTP setup installs.
         */
        val httpClientSetup: ModuleConfigurator = ModuleConfigurator(9)

        val networkModule: ModuleConfigurator = ModuleConfigurator(10)

        val acceptAll: ModuleConfigurator = ModuleConfigurator(11)

        /**
         * Used as the builder block for the ProtoBuf instance that variant 13 creates, so both
         * must stay in step.
         */
        val protoBufDefaultsSetup: ModuleConfigurator = ModuleConfigurator(12)

        val protoBufNegotiation: ModuleConfigurator = ModuleConfigurator(13)

        val thirdLoggingSetup: ModuleConfigurator = ModuleConfigurator(14)

        val retrySetup: ModuleConfigurator = ModuleConfigurator(15)

        val viewModelModule: ModuleConfigurator = ModuleConfigurator(16)

        val storageModule: ModuleConfigurator = ModuleConfigurator(17)

        val datingCompositionKey: ModuleConfigurator = ModuleConfigurator(18)

        val datingCompositionLabel: ModuleConfigurator = ModuleConfigurator(19)

        val datingIntentionKey: ModuleConfigurator = ModuleConfigurator(20)

        val relationshipStyleKey: ModuleConfigurator = ModuleConfigurator(21)

        val datingIntentionLabel: ModuleConfigurator = ModuleConfigurator(22)

        val relationshipStyleLabel: ModuleConfigurator = ModuleConfigurator(23)

        val datingCompositionSerialName: ModuleConfigurator = ModuleConfigurator(24)

        val datingIntentionSerialName: ModuleConfigurator = ModuleConfigurator(25)

        val desireSerialName: ModuleConfigurator = ModuleConfigurator(26)

        val genderSerialName: ModuleConfigurator = ModuleConfigurator(27)

        val interestSerialName: ModuleConfigurator = ModuleConfigurator(28)

        val likeFiltersDatingCompositionSerialName: ModuleConfigurator = ModuleConfigurator(29)
    }

    /**
     * Mapping from variant to filter argument: 5 gives RetryFilter(0), 7 gives RetryFilter(1), and
     * every other variant gives RetryFilter(2). Variant 14 (thirdLoggingSetup) is the one that
     * reaches the else branch from invoke. All three branches set HeaderScope.ALL.
     */
    fun installClientConfig(config: HeaderCollector) {
        when (variant) {
            5 -> {
                val filter = RetryFilter(0)
                config.listener = filter
                config.state = HeaderScope.ALL
            }

            7 -> {
                val filter = RetryFilter(1)
                config.listener = filter
                config.state = HeaderScope.ALL
            }

            else -> {
                val filter = RetryFilter(2)
                config.listener = filter
                config.state = HeaderScope.ALL
            }
        }
    }

    /**
     * Variant 10 declares the network graph and variant 16 the view models. Variant 17, and any
     * other variant that gets here, declares the storage graph through the else branch.
     */
    fun defineModules(module: Module) {
        when (variant) {
            10 -> {
                val dispatcher = LambdaDispatcher.dispatcherDefinition
                val rootScope = ScopeRegistry.rootScopeQualifier
                // Every entry in this branch is a Singleton. Kind, root scope and the empty
                // secondary-type list are read once and shared by every BeanDefinition below.
                val kind = BeanKind.Singleton
                val noSecondaryTypes = EmptyList.instance
                val dispatcherFactory = ComposeUtils.createSingle(
                    BeanDefinition(
                        rootScope,
                        CoroutineDispatcher::class,
                        null,
                        dispatcher,
                        kind,
                        noSecondaryTypes
                    ),
                    module
                )
                // module.eager is read once, and each factory is passed to registerEager only when
                // it is set. A new singleton added here needs the same if block to be created with
                // the others.
                val eager = module.eager
                if (eager) {
                    module.registerEager(dispatcherFactory)
                }
                com.bumptech.glide.f_2.t(DataProvider(module, dispatcherFactory), CoroutineDispatcher::class)
                val noAuth = com.bumptech.glide.f_2.U("noAuth")
                val noAuthClient = LambdaDispatcher.noAuthClientDefinition
                // HttpClient is declared four times under the same root scope and kind. The third
                // BeanDefinition argument is the only field that differs between them: three take
                // a value built from a string, and the last takes null.
                val noAuthClientFactory = ComposeUtils.createSingle(
                    BeanDefinition(
                        rootScope,
                        HttpClient::class,
                        noAuth,
                        noAuthClient,
                        kind,
                        noSecondaryTypes
                    ),
                    module
                )
                if (eager) {
                    module.registerEager(noAuthClientFactory)
                }
                val authAndVerify = com.bumptech.glide.f_2.U("auth_and_verify")
                val authAndVerifyClient = LambdaDispatcher.authAndVerifyClientDefinition
                val authAndVerifyClientFactory = ComposeUtils.createSingle(
                    BeanDefinition(
                        rootScope,
                        HttpClient::class,
                        authAndVerify,
                        authAndVerifyClient,
                        kind,
                        noSecondaryTypes
                    ),
                    module
                )
                if (eager) {
                    module.registerEager(authAndVerifyClientFactory)
                }
                val noRetryLongTimeout = com.bumptech.glide.f_2.U("no_retry_long_timeout")
                val longTimeoutClient = LambdaDispatcher.longTimeoutClientDefinition
                val longTimeoutClientFactory = ComposeUtils.createSingle(
                    BeanDefinition(
                        rootScope,
                        HttpClient::class,
                        noRetryLongTimeout,
                        longTimeoutClient,
                        kind,
                        noSecondaryTypes
                    ),
                    module
                )
                if (eager) {
                    module.registerEager(longTimeoutClientFactory)
                }
                // This is the one HttpClient definition whose third argument is null, like every
                // non-HttpClient entry in this file.
                val defaultClient = LambdaDispatcher.defaultClientDefinition
                val defaultClientFactory = ComposeUtils.createSingle(
                    BeanDefinition(
                        rootScope,
                        HttpClient::class,
                        null,
                        defaultClient,
                        kind,
                        noSecondaryTypes
                    ),
                    module
                )
                if (eager) {
                    module.registerEager(defaultClientFactory)
                }
                val mediaUploader = LambdaDispatcher.mediaUploaderDefinition
                val mediaUploaderFactory = ComposeUtils.createSingle(
                    BeanDefinition(
                        rootScope,
                        MediaUploader::class,
                        null,
                        mediaUploader,
                        kind,
                        noSecondaryTypes
                    ),
                    module
                )
                if (eager) {
                    module.registerEager(mediaUploaderFactory)
                }
                com.bumptech.glide.f_2.t(DataProvider(module, mediaUploaderFactory), ImageUploadApi::class)
                val authApi = LambdaDispatcher.authApiDefinition
                val authApiFactory = ComposeUtils.createSingle(
                    BeanDefinition(
                        rootScope,
                        AuthApi::class,
                        null,
                        authApi,
                        kind,
                        noSecondaryTypes
                    ),
                    module
                )
                if (eager) {
                    module.registerEager(authApiFactory)
                }
                com.bumptech.glide.f_2.t(DataProvider(module, authApiFactory), SubscriptionProtoClient::class)
                val userApiClient = LambdaDispatcher.userApiClientDefinition
                val userApiClientFactory = ComposeUtils.createSingle(
                    BeanDefinition(
                        rootScope,
                        UserApiClient::class,
                        null,
                        userApiClient,
                        kind,
                        noSecondaryTypes
                    ),
                    module
                )
                if (eager) {
                    module.registerEager(userApiClientFactory)
                }
                com.bumptech.glide.f_2.t(DataProvider(module, userApiClientFactory), UserApi::class)
                val realtimeClient = DefinitionFactory.realtimeClientDefinition
                val realtimeClientFactory = ComposeUtils.createSingle(
                    BeanDefinition(
                        rootScope,
                        RealtimeClient::class,
                        null,
                        realtimeClient,
                        kind,
                        noSecondaryTypes
                    ),
                    module
                )
                if (eager) {
                    module.registerEager(realtimeClientFactory)
                }
                com.bumptech.glide.f_2.t(DataProvider(module, realtimeClientFactory), GroupChannel::class)
                val startupHook = LambdaDispatcher.startupHookDefinition
                val startupHookFactory = ComposeUtils.createSingle(
                    BeanDefinition(
                        rootScope,
                        StartupHookImpl::class,
                        null,
                        startupHook,
                        kind,
                        noSecondaryTypes
                    ),
                    module
                )
                if (eager) {
                    module.registerEager(startupHookFactory)
                }
                com.bumptech.glide.f_2.t(DataProvider(module, startupHookFactory), StartupHook::class)
                val openChannelResult = LambdaDispatcher.openChannelResultDefinition
                val openChannelResultFactory = ComposeUtils.createSingle(
                    BeanDefinition(
                        rootScope,
                        OpenChannelResult::class,
                        null,
                        openChannelResult,
                        kind,
                        noSecondaryTypes
                    ),
                    module
                )
                if (eager) {
                    module.registerEager(openChannelResultFactory)
                }
                com.bumptech.glide.f_2.t(DataProvider(module, openChannelResultFactory), ErrorEffectBase::class)
                val channelSyncController = LambdaDispatcher.channelSyncControllerDefinition
                val channelSyncControllerFactory = ComposeUtils.createSingle(
                    BeanDefinition(
                        rootScope,
                        ChannelSyncControllerImpl::class,
                        null,
                        channelSyncController,
                        kind,
                        noSecondaryTypes
                    ),
                    module
                )
                if (eager) {
                    module.registerEager(channelSyncControllerFactory)
                }
                com.bumptech.glide.f_2.t(DataProvider(module, channelSyncControllerFactory), ChannelSyncController::class)
                val channelSyncWorker = LambdaDispatcher.channelSyncWorkerDefinition
                val channelSyncWorkerFactory = ComposeUtils.createSingle(
                    BeanDefinition(
                        rootScope,
                        ChannelSyncWorker::class,
                        null,
                        channelSyncWorker,
                        kind,
                        noSecondaryTypes
                    ),
                    module
                )
                if (eager) {
                    module.registerEager(channelSyncWorkerFactory)
                }
            }

            // Every view model here is declared with BeanKind.Factory through declareFactory.
            // Nothing in this branch reads module.eager or calls registerEager, unlike the
            // Singleton branches.
            16 -> {
                val onboarding = DefinitionFactory.onboardingViewModelDefinition
                val rootScope = ScopeRegistry.rootScopeQualifier
                val kind = BeanKind.Factory
                val noSecondaryTypes = EmptyList.instance
                // The closing arguments "module" and "factory" repeat unchanged on every
                // declaration in this branch.
                ComposeUtils.declareFactory(
                    BeanDefinition(
                        rootScope,
                        OnboardingViewModel::class,
                        null,
                        onboarding,
                        kind,
                        noSecondaryTypes
                    ),
                    module,
                    module,
                    "module",
                    "factory"
                )
                val register = DefinitionFactory.registerViewModelDefinition
                val scopeQualifier = rootScope
                ComposeUtils.declareFactory(
                    BeanDefinition(
                        scopeQualifier,
                        RegisterViewModel::class,
                        null,
                        register,
                        kind,
                        noSecondaryTypes
                    ),
                    module,
                    module,
                    "module",
                    "factory"
                )
                val profile = DependencyModule.profileViewModelDefinition
                ComposeUtils.declareFactory(
                    BeanDefinition(
                        scopeQualifier,
                        ProfileViewModel::class,
                        null,
                        profile,
                        kind,
                        noSecondaryTypes
                    ),
                    module,
                    module,
                    "module",
                    "factory"
                )
                val myLikes = DependencyModule.myLikesViewModelDefinition
                ComposeUtils.declareFactory(
                    BeanDefinition(
                        scopeQualifier,
                        MyLikesViewModel::class,
                        null,
                        myLikes,
                        kind,
                        noSecondaryTypes
                    ),
                    module,
                    module,
                    "module",
                    "factory"
                )
                val searchProfile = DependencyModule.searchProfileViewModelDefinition
                ComposeUtils.declareFactory(
                    BeanDefinition(
                        scopeQualifier,
                        SearchProfileViewModel::class,
                        null,
                        searchProfile,
                        kind,
                        noSecondaryTypes
                    ),
                    module,
                    module,
                    "module",
                    "factory"
                )
                val profileSexuality = DependencyModule.profileSexualityViewModelDefinition
                ComposeUtils.declareFactory(
                    BeanDefinition(
                        scopeQualifier,
                        ProfileSexualityViewModel::class,
                        null,
                        profileSexuality,
                        kind,
                        noSecondaryTypes
                    ),
                    module,
                    module,
                    "module",
                    "factory"
                )
                val main = DependencyModule.mainViewModelDefinition
                ComposeUtils.declareFactory(
                    BeanDefinition(
                        scopeQualifier,
                        MainViewModel::class,
                        null,
                        main,
                        kind,
                        noSecondaryTypes
                    ),
                    module,
                    module,
                    "module",
                    "factory"
                )
                val userProfile = DependencyModule.userProfileViewModelDefinition
                ComposeUtils.declareFactory(
                    BeanDefinition(
                        scopeQualifier,
                        UserProfileViewModel::class,
                        null,
                        userProfile,
                        kind,
                        noSecondaryTypes
                    ),
                    module,
                    module,
                    "module",
                    "factory"
                )
                val premium = DependencyModule.premiumViewModelDefinition
                ComposeUtils.declareFactory(
                    BeanDefinition(
                        scopeQualifier,
                        PremiumViewModel::class,
                        null,
                        premium,
                        kind,
                        noSecondaryTypes
                    ),
                    module,
                    module,
                    "module",
                    "factory"
                )
                val reportUser = DefinitionFactory.reportUserViewModelDefinition
                ComposeUtils.declareFactory(
                    BeanDefinition(
                        scopeQualifier,
                        ReportUserViewModel::class,
                        null,
                        reportUser,
                        kind,
                        noSecondaryTypes
                    ),
                    module,
                    module,
                    "module",
                    "factory"
                )
                val share = DefinitionFactory.shareViewModelDefinition
                ComposeUtils.declareFactory(
                    BeanDefinition(
                        scopeQualifier,
                        ShareViewModel::class,
                        null,
                        share,
                        kind,
                        noSecondaryTypes
                    ),
                    module,
                    module,
                    "module",
                    "factory"
                )
                val matching = DefinitionFactory.matchingViewModelDefinition
                ComposeUtils.declareFactory(
                    BeanDefinition(
                        scopeQualifier,
                        MatchingViewModel::class,
                        null,
                        matching,
                        kind,
                        noSecondaryTypes
                    ),
                    module,
                    module,
                    "module",
                    "factory"
                )
                val base = DefinitionFactory.baseViewModelDefinition
                ComposeUtils.declareFactory(
                    BeanDefinition(
                        scopeQualifier,
                        BaseViewModel::class,
                        null,
                        base,
                        kind,
                        noSecondaryTypes
                    ),
                    module,
                    module,
                    "module",
                    "factory"
                )
                val datingCompositions = DefinitionFactory.datingCompositionsViewModelDefinition
                ComposeUtils.declareFactory(
                    BeanDefinition(
                        scopeQualifier,
                        DatingCompositionsViewModel::class,
                        null,
                        datingCompositions,
                        kind,
                        noSecondaryTypes
                    ),
                    module,
                    module,
                    "module",
                    "factory"
                )
                val likeFilters = DefinitionFactory.likeFiltersViewModelDefinition
                ComposeUtils.declareFactory(
                    BeanDefinition(
                        scopeQualifier,
                        LikeFiltersViewModel::class,
                        null,
                        likeFilters,
                        kind,
                        noSecondaryTypes
                    ),
                    module,
                    module,
                    "module",
                    "factory"
                )
                val userInfo = DefinitionFactory.userInfoViewModelDefinition
                ComposeUtils.declareFactory(
                    BeanDefinition(
                        scopeQualifier,
                        UserInfoViewModel::class,
                        null,
                        userInfo,
                        kind,
                        noSecondaryTypes
                    ),
                    module,
                    module,
                    "module",
                    "factory"
                )
                val chat = DefinitionFactory.chatViewModelDefinition
                ComposeUtils.declareFactory(
                    BeanDefinition(
                        scopeQualifier,
                        ChatViewModel2::class,
                        null,
                        chat,
                        kind,
                        noSecondaryTypes
                    ),
                    module,
                    module,
                    "module",
                    "factory"
                )
                val report = DefinitionFactory.reportViewModelDefinition
                ComposeUtils.declareFactory(
                    BeanDefinition(
                        scopeQualifier,
                        ReportViewModel::class,
                        null,
                        report,
                        kind,
                        noSecondaryTypes
                    ),
                    module,
                    module,
                    "module",
                    "factory"
                )
                val imageUpload = DefinitionFactory.imageUploadViewModelDefinition
                ComposeUtils.declareFactory(
                    BeanDefinition(
                        scopeQualifier,
                        ImageUploadViewModel::class,
                        null,
                        imageUpload,
                        kind,
                        noSecondaryTypes
                    ),
                    module,
                    module,
                    "module",
                    "factory"
                )
                val gender = DefinitionFactory.genderViewModelDefinition
                ComposeUtils.declareFactory(
                    BeanDefinition(
                        scopeQualifier,
                        GenderViewModel::class,
                        null,
                        gender,
                        kind,
                        noSecondaryTypes
                    ),
                    module,
                    module,
                    "module",
                    "factory"
                )
                val customLocation = DefinitionFactory.customLocationViewModelDefinition
                ComposeUtils.declareFactory(
                    BeanDefinition(
                        scopeQualifier,
                        CustomLocationViewModel::class,
                        null,
                        customLocation,
                        kind,
                        noSecondaryTypes
                    ),
                    module,
                    module,
                    "module",
                    "factory"
                )
                val datingIntention = DefinitionFactory.datingIntentionViewModelDefinition
                ComposeUtils.declareFactory(
                    BeanDefinition(
                        scopeQualifier,
                        DatingIntentionViewModel::class,
                        null,
                        datingIntention,
                        kind,
                        noSecondaryTypes
                    ),
                    module,
                    module,
                    "module",
                    "factory"
                )
                val datingIntentionsLikeFilter = DefinitionFactory.datingIntentionsLikeFilterViewModelDefinition
                ComposeUtils.declareFactory(
                    BeanDefinition(
                        scopeQualifier,
                        DatingIntentionsLikeFilterViewModel::class,
                        null,
                        datingIntentionsLikeFilter,
                        kind,
                        noSecondaryTypes
                    ),
                    module,
                    module,
                    "module",
                    "factory"
                )
                val datingIntentions = DefinitionFactory.datingIntentionsViewModelDefinition
                ComposeUtils.declareFactory(
                    BeanDefinition(
                        scopeQualifier,
                        DatingIntentionsViewModel::class,
                        null,
                        datingIntentions,
                        kind,
                        noSecondaryTypes
                    ),
                    module,
                    module,
                    "module",
                    "factory"
                )
                val relationshipStyles = DefinitionFactory.relationshipStylesViewModelDefinition
                ComposeUtils.declareFactory(
                    BeanDefinition(
                        scopeQualifier,
                        RelationshipStylesViewModel::class,
                        null,
                        relationshipStyles,
                        kind,
                        noSecondaryTypes
                    ),
                    module,
                    module,
                    "module",
                    "factory"
                )
                val sexuality = DefinitionFactory.sexualityViewModelDefinition
                ComposeUtils.declareFactory(
                    BeanDefinition(
                        scopeQualifier,
                        SexualityViewModel::class,
                        null,
                        sexuality,
                        kind,
                        noSecondaryTypes
                    ),
                    module,
                    module,
                    "module",
                    "factory"
                )
                val searchDesires = DefinitionFactory.searchDesiresViewModelDefinition
                ComposeUtils.declareFactory(
                    BeanDefinition(
                        scopeQualifier,
                        SearchDesiresViewModel::class,
                        null,
                        searchDesires,
                        kind,
                        noSecondaryTypes
                    ),
                    module,
                    module,
                    "module",
                    "factory"
                )
                val cacheCoordinator = DefinitionFactory.cacheCoordinatorDefinition
                ComposeUtils.declareFactory(
                    BeanDefinition(
                        scopeQualifier,
                        CacheCoordinator::class,
                        null,
                        cacheCoordinator,
                        kind,
                        noSecondaryTypes
                    ),
                    module,
                    module,
                    "module",
                    "factory"
                )
                val notificationSettings = DefinitionFactory.notificationSettingsViewModelDefinition
                ComposeUtils.declareFactory(
                    BeanDefinition(
                        scopeQualifier,
                        NotificationSettingsViewModel::class,
                        null,
                        notificationSettings,
                        kind,
                        noSecondaryTypes
                    ),
                    module,
                    module,
                    "module",
                    "factory"
                )
                val desires = DefinitionFactory.desiresViewModelDefinition
                ComposeUtils.declareFactory(
                    BeanDefinition(
                        scopeQualifier,
                        DesiresViewModel::class,
                        null,
                        desires,
                        kind,
                        noSecondaryTypes
                    ),
                    module,
                    module,
                    "module",
                    "factory"
                )
                val sexualitiesLikeFilter = DefinitionFactory.sexualitiesLikeFilterViewModelDefinition
                ComposeUtils.declareFactory(
                    BeanDefinition(
                        scopeQualifier,
                        SexualitiesLikeFilterViewModel::class,
                        null,
                        sexualitiesLikeFilter,
                        kind,
                        noSecondaryTypes
                    ),
                    module,
                    module,
                    "module",
                    "factory"
                )
                val relationshipStylesLikeFilter = DefinitionFactory.relationshipStylesLikeFilterViewModelDefinition
                ComposeUtils.declareFactory(
                    BeanDefinition(
                        scopeQualifier,
                        RelationshipStylesLikeFilterViewModel::class,
                        null,
                        relationshipStylesLikeFilter,
                        kind,
                        noSecondaryTypes
                    ),
                    module,
                    module,
                    "module",
                    "factory"
                )
                val captureKey = DefinitionFactory.captureKeyDefinition
                ComposeUtils.declareFactory(
                    BeanDefinition(
                        scopeQualifier,
                        CaptureKey::class,
                        null,
                        captureKey,
                        kind,
                        noSecondaryTypes
                    ),
                    module,
                    module,
                    "module",
                    "factory"
                )
                val cameraSession = DefinitionFactory.cameraSessionDefinition
                ComposeUtils.declareFactory(
                    BeanDefinition(
                        scopeQualifier,
                        CameraSession::class,
                        null,
                        cameraSession,
                        kind,
                        noSecondaryTypes
                    ),
                    module,
                    module,
                    "module",
                    "factory"
                )
                val likesFilters = DefinitionFactory.likesFiltersViewModelDefinition
                ComposeUtils.declareFactory(
                    BeanDefinition(
                        scopeQualifier,
                        LikesFiltersViewModel::class,
                        null,
                        likesFilters,
                        kind,
                        noSecondaryTypes
                    ),
                    module,
                    module,
                    "module",
                    "factory"
                )
                val searchEvent = DependencyModule.searchEventDefinition
                ComposeUtils.declareFactory(
                    BeanDefinition(
                        scopeQualifier,
                        SearchEvent::class,
                        null,
                        searchEvent,
                        kind,
                        noSecondaryTypes
                    ),
                    module,
                    module,
                    "module",
                    "factory"
                )
            }

            else -> {
                // Storage singletons follow the same pattern as the network branch: build the
                // definition, register it eagerly only when module.eager is set, then make the
                // follow-up call with the interface type where there is one.
                val contextHolder = DependencyModule.contextHolderDefinition
                val rootScope = ScopeRegistry.rootScopeQualifier
                val kind = BeanKind.Singleton
                val noSecondaryTypes = EmptyList.instance
                val contextHolderFactory = ComposeUtils.createSingle(
                    BeanDefinition(
                        rootScope,
                        ContextHolderImpl::class,
                        null,
                        contextHolder,
                        kind,
                        noSecondaryTypes
                    ),
                    module
                )
                val eager = module.eager
                if (eager) {
                    module.registerEager(contextHolderFactory)
                }
                com.bumptech.glide.f_2.t(DataProvider(module, contextHolderFactory), ContextHolder::class)
                val sharedStrings = DependencyModule.sharedStringsProviderDefinition
                val sharedStringsFactory = ComposeUtils.createSingle(
                    BeanDefinition(
                        rootScope,
                        SharedStringsProviderImpl::class,
                        null,
                        sharedStrings,
                        kind,
                        noSecondaryTypes
                    ),
                    module
                )
                if (eager) {
                    module.registerEager(sharedStringsFactory)
                }
                com.bumptech.glide.f_2.t(DataProvider(module, sharedStringsFactory), SharedStringsProvider::class)
                val settingsStore = DependencyModule.settingsStoreDefinition
                val settingsStoreFactory = ComposeUtils.createSingle(
                    BeanDefinition(
                        rootScope,
                        SettingsStoreImpl::class,
                        null,
                        settingsStore,
                        kind,
                        noSecondaryTypes
                    ),
                    module
                )
                if (eager) {
                    module.registerEager(settingsStoreFactory)
                }
                com.bumptech.glide.f_2.t(DataProvider(module, settingsStoreFactory), SettingsStore::class)
                val queryRunner = DependencyModule.queryRunnerDefinition
                val queryRunnerFactory = ComposeUtils.createSingle(
                    BeanDefinition(
                        rootScope,
                        QueryRunner::class,
                        null,
                        queryRunner,
                        kind,
                        noSecondaryTypes
                    ),
                    module
                )
                if (eager) {
                    module.registerEager(queryRunnerFactory)
                }
            }
        }
    }

    /**
     * Hands a fixed entity name to the caller's callback and returns nothing itself. Variants 24
     * to 28 each map to one name. Variant 29, and any variant not listed, reaches the else branch.
     */
    fun emitScreenName(emit: (String) -> Unit) {
        when (variant) {
            24 -> {
                emit("DatingComposition")
            }

            25 -> {
                emit("DatingIntention")
            }

            26 -> {
                emit("Desire")
            }

            27 -> {
                emit("Gender")
            }

            28 -> {
                emit("Interest")
            }

            else -> {
                // Reached by likeFiltersDatingCompositionSerialName (29), and also by any variant
                // that has no branch of its own.
                emit("LikeFiltersDatingCompositionEntity")
            }
        }
    }

    /**
     * The request, connect and socket timeouts all get the same value. For example, 30000L is 30
     * seconds. Each value passes MessageCollection.checkTimeout before it is stored, so a change
     * to timeoutMillis goes through that check three times.
     */
    fun installTimeouts(config: MessageCollection) {
        val timeoutMillis = 30000L
        when (variant) {
            6 -> {
                MessageCollection.checkTimeout(timeoutMillis)
                config.requestTimeoutMillis = timeoutMillis
                MessageCollection.checkTimeout(timeoutMillis)
                config.connectTimeoutMillis = timeoutMillis
                MessageCollection.checkTimeout(timeoutMillis)
                config.socketTimeoutMillis = timeoutMillis
            }

            else -> {
                MessageCollection.checkTimeout(timeoutMillis)
                config.requestTimeoutMillis = timeoutMillis
                MessageCollection.checkTimeout(timeoutMillis)
                config.connectTimeoutMillis = timeoutMillis
                MessageCollection.checkTimeout(timeoutMillis)
                config.socketTimeoutMillis = timeoutMillis
            }
        }
    }

    /**
     * The unchecked cast in the else branches only checks that value is a Function1 at runtime. A
     * function with a different parameter type would fail later, when it is called with a String.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        val selected = variant
        when (selected) {
            // Returns the composition's name. Variants 18 and 19 give the same string for the same
            // composition.
            0 -> {
                val composition = value as DatingComposition
                return composition.name
            }

            // Builds the enter and exit slide for onboarding screens from the order of the two
            // OnboardingStep values. Both directions reuse the one spec created below.
            1 -> {
                val scope = value as AnimatedContentScope<*>
                val spec = AnimationSpecs.tween(300, 0, null, 6)
                val state = scope as AnimatedContentScopeImpl<*>
                // Direction depends on OnboardingStep declaration order, through ordinal. With
                // initial ordinal 2, target 3 gives 0 and target 1 gives 1. Equal ordinals also
                // give 1, because the test is a strict greater-than. Reordering the enum constants
                // reverses the animations.
                val initialOrdinal = (state.initialState() as OnboardingStep).ordinal
                // 0 slides towards the left (moving forward), 1 towards the right (moving back)
                val direction = if ((state.targetState() as OnboardingStep).ordinal > initialOrdinal) {
                    0
                } else {
                    1
                }
                // In the enter arms, enterOffset comes first with selectors 0 to 3 and mapping 4
                // or 5. In the exit arms, state comes first with selectors 4 to 7 and mapping 6 or
                // 7. A new arm has to keep that argument order and numbering.
                val enterOffset = SlideOffsets.enterOffset
                val enter: EnterTransition
                if (state.isLeft(direction)) {
                    val offset = SlideOffsetFunction(enterOffset, state, 0)
                    val defaultSpec = androidx.compose.animation.a_2.a
                    val mapping = MappingFunction(offset, 4)
                    val none = EnterTransition.none
                    val slide = SlideData(spec, mapping)
                    val data = TransitionData(null, slide, null, null, false, null, 61)
                    enter = EnterTransition(data)
                } else if (state.isRight(direction)) {
                    val offset = SlideOffsetFunction(enterOffset, state, 1)
                    val defaultSpec = androidx.compose.animation.a_2.a
                    val mapping = MappingFunction(offset, 4)
                    val none = EnterTransition.none
                    val slide = SlideData(spec, mapping)
                    val data = TransitionData(null, slide, null, null, false, null, 61)
                    enter = EnterTransition(data)
                } else if (direction == 2) {
                    val offset = SlideOffsetFunction(enterOffset, state, 2)
                    val defaultSpec = androidx.compose.animation.a_2.a
                    val mapping = MappingFunction(offset, 5)
                    val none = EnterTransition.none
                    val slide = SlideData(spec, mapping)
                    val data = TransitionData(null, slide, null, null, false, null, 61)
                    enter = EnterTransition(data)
                } else if (direction == 3) {
                    val offset = SlideOffsetFunction(enterOffset, state, 3)
                    val defaultSpec = androidx.compose.animation.a_2.a
                    val mapping = MappingFunction(offset, 5)
                    val none = EnterTransition.none
                    val slide = SlideData(spec, mapping)
                    val data = TransitionData(null, slide, null, null, false, null, 61)
                    enter = EnterTransition(data)
                } else {
                    // When no arm matches the direction, EnterTransition.none is used, so the
                    // screen appears without a slide.
                    enter = EnterTransition.none
                }
                val exitOffset = SlideOffsets.exitOffset
                val exit: ExitTransition
                if (state.isLeft(direction)) {
                    val offset = SlideOffsetFunction(state, exitOffset, 4)
                    val defaultSpec = androidx.compose.animation.a_2.a
                    val mapping = MappingFunction(offset, 6)
                    val none = ExitTransition.none
                    val slide = SlideData(spec, mapping)
                    val data = TransitionData(null, slide, null, null, false, null, 61)
                    exit = ExitTransition(data)
                } else if (state.isRight(direction)) {
                    val offset = SlideOffsetFunction(state, exitOffset, 5)
                    val defaultSpec = androidx.compose.animation.a_2.a
                    val mapping = MappingFunction(offset, 6)
                    val none = ExitTransition.none
                    val slide = SlideData(spec, mapping)
                    val data = TransitionData(null, slide, null, null, false, null, 61)
                    exit = ExitTransition(data)
                } else if (direction == 2) {
                    val offset = SlideOffsetFunction(state, exitOffset, 6)
                    val defaultSpec = androidx.compose.animation.a_2.a
                    val mapping = MappingFunction(offset, 7)
                    val none = ExitTransition.none
                    val slide = SlideData(spec, mapping)
                    val data = TransitionData(null, slide, null, null, false, null, 61)
                    exit = ExitTransition(data)
                } else if (direction == 3) {
                    val offset = SlideOffsetFunction(state, exitOffset, 7)
                    val defaultSpec = androidx.compose.animation.a_2.a
                    val mapping = MappingFunction(offset, 7)
                    val none = ExitTransition.none
                    val slide = SlideData(spec, mapping)
                    val data = TransitionData(null, slide, null, null, false, null, 61)
                    exit = ExitTransition(data)
                } else {
                    // As with enter, when no arm matches, ExitTransition.none is used and the old
                    // screen leaves without a slide.
                    exit = ExitTransition.none
                }
                // Enter and exit are chosen separately, so one of them can be none while the other
                // still slides.
                return EnterExitTransition(enter, exit)
            }

            2 -> {
                val gender = value as GenderInfo
                return gender.name
            }

            3 -> {
                val sexuality = value as Sexuality
                return sexuality.name
            }

            4 -> {
                // Void has no ordinary instances, so only null passes this cast. Any real value
                // throws.
                value as Void?
                val logger = AppLogger.logger
                val level = LogLevel2.Error
                // The message is written only when the configured minimum level is at or below
                // Error. For example, a minimum of Error still logs, while a minimum above Error
                // drops it. "Success" is logged at Error level, and the second argument is an
                // empty string.
                if ((logger.config as LoggerConfig).minLevel.compareTo(level) <= 0) {
                    logger.log(level, "", "Success", null)
                }
                return Unit
            }

            5 -> {
                installClientConfig(value as HeaderCollector)
                return Unit
            }

            6 -> {
                installTimeouts(value as MessageCollection)
                return Unit
            }

            7 -> {
                installClientConfig(value as HeaderCollector)
                return Unit
            }

            8 -> {
                installTimeouts(value as MessageCollection)
                return Unit
            }

            // Builds the shared client configuration from the instances for variants 7 and 8. Here
            // useDefaults is set to false.
            9 -> {
                val config = value as HttpClientConfig<*>
                config.useDefaults = false
                // Both install calls sit between closed = false and closed = true. Moving an
                // install after the last line would run it with closed already true.
                config.closed = false
                config.install(HeaderKind.key, secondLoggingSetup)
                config.install(TimeoutPlugin.key, secondTimeoutSetup)
                config.closed = true
                return Unit
            }

            10 -> {
                defineModules(value as Module)
                return Unit
            }

            11 -> {
                // Accepts every request: the result is true for any RequestInfo. Null or any other
                // type throws at the cast.
                value as RequestInfo
                return true
            }

            12 -> {
                val builder = value as ProtoBufBuilder
                // With encodeDefaults set, kotlinx.serialization ProtoBuf writes properties even
                // when they equal their declared defaults. Without it, such fields are left out of
                // the encoded bytes.
                builder.encodeDefaults = true
                return Unit
            }

            13 -> {
                val negotiation = value as RequestSharedState
                // The cast works because an extension lambda with a receiver is a one-argument
                // function at runtime. Here the builder becomes invoke's value, and the Unit that
                // invoke returns is ignored.
                val buf = ProtoBuf(builderAction = protoBufDefaultsSetup as ProtoBufBuilder.() -> Unit)
                val defaultValue = ProtoBufSupport.defaultValue
                val contentType = JsonContentType.protobuf
                val converter = ConverterHolder(buf)
                val configuration = ConfigLambdas.defaultConfiguration
                // contentType is JsonContentType.protobuf here, so the matcher comes from
                // ContentTypeMatcherImpl, not the JSON matcher.
                val matcher = if (contentType == JsonContentType.json) {
                    JsonContentTypeMatcher.instance
                } else {
                    ContentTypeMatcherImpl(contentType)
                }
                // The shared configuration runs on the converter before the registration is built
                // and added. The converter is therefore fully set up before it shows up in
                // registrations.
                configuration.invoke(converter)
                val registration = ConverterRegistration(converter, contentType, matcher)
                // Each call appends a new registration and never replaces one, so running this
                // block twice on the same state leaves two protobuf entries.
                negotiation.registrations.add(registration)
                return Unit
            }

            14 -> {
                installClientConfig(value as HeaderCollector)
                return Unit
            }

            15 -> {
                val retry = value as EnrichedRequest
                // Allows at most 3 retries. The retry condition and the delay come from shared
                // definitions, so changing either of them affects every client that installs this
                // block.
                retry.maxRetries = 3
                val retryCondition = RetryConditions.shouldRetry
                retry.retryIf = retryCondition
                val delayBlock = DefinitionFactory.retryDelay
                retry.delayBlock = delayBlock
                return Unit
            }

            16 -> {
                defineModules(value as Module)
                return Unit
            }

            17 -> {
                defineModules(value as Module)
                return Unit
            }

            // Variants 18 to 23 each return the name of the value they cast to. The inner when
            // gives the same result in both arms, so the outcome depends only on the cast type:
            // DatingComposition, DatingIntention or RelationshipStyle.
            18 -> {
                val composition = value as DatingComposition
                val name: String
                when (selected) {
                    18 -> {
                        name = composition.name
                    }

                    else -> {
                        name = composition.name
                    }
                }
                return name
            }

            19 -> {
                val composition = value as DatingComposition
                val name: String
                when (selected) {
                    18 -> {
                        name = composition.name
                    }

                    else -> {
                        name = composition.name
                    }
                }
                return name
            }

            20 -> {
                val intention = value as DatingIntention
                val name: String
                when (selected) {
                    20 -> {
                        name = intention.name
                    }

                    else -> {
                        name = intention.name
                    }
                }
                return name
            }

            21 -> {
                val style = value as RelationshipStyle
                val name: String
                when (selected) {
                    21 -> {
                        name = style.name
                    }

                    else -> {
                        name = style.name
                    }
                }
                return name
            }

            22 -> {
                val intention = value as DatingIntention
                val name: String
                when (selected) {
                    20 -> {
                        name = intention.name
                    }

                    else -> {
                        name = intention.name
                    }
                }
                return name
            }

            23 -> {
                val style = value as RelationshipStyle
                val name: String
                when (selected) {
                    21 -> {
                        name = style.name
                    }

                    else -> {
                        name = style.name
                    }
                }
                return name
            }

            // Variants 24 to 28 pass the callback to emitScreenName and return Unit.
            24, 25, 26, 27, 28 -> {
                emitScreenName(value as (String) -> Unit)
                return Unit
            }

            else -> {
                // Reached by variant 29 and by any variant that has no branch of its own. Either
                // way, emitScreenName emits the LikeFiltersDatingCompositionEntity name.
                emitScreenName(value as (String) -> Unit)
                return Unit
            }
        }
    }
}
