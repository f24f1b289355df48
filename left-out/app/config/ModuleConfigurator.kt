// The pieces of app/config/ModuleConfigurator.kt (src/main/java) that stay out (see README):
// - variant 1 (onboardingTransition): the onboarding slide, written on Compose animation internals
//   (AnimatedContentScopeImpl, SlideOffsetFunction, obfuscated androidx.compose.animation.a_2);
// - variants 5-9 and 11-15 with installClientConfig/installTimeouts: the Ktor client set-up written on
//   copies of Ktor internals that are nowhere in the tree (HeaderCollector, HeaderKind, MessageCollection,
//   TimeoutPlugin, RequestSharedState, ConverterRegistration, EnrichedRequest, RetryFilter, ...); the
//   build's HTTP clients get the same set-up in app/network/NetworkModules.kt;
// - variant 10 (networkModule): the HTTP clients and backend clients of app/ui/screens/LambdaDispatcher
//   (out: its client definitions need the missing ClientFactory/ClientConfigs, AppStartupScope the
//   missing RealtimeRepositoryImpl); app/network/NetworkModules.kt defines those types;
// - in variant 16, the view models that are not in the tree (chat.ReportViewModel,
//   CacheCoordinator, CameraSession) and DefinitionFactory's
//   DatingCompositionsViewModel, whose class (app.profile) is not in the tree, and ShareViewModel
//   (left-out/app/share, which nothing in the build calls); the build's
//   DatingCompositionsViewModel is DependencyModule's (searchEvent).
package app.config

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
import chat.ReportViewModel
import collections.EmptyList
import compose.runtime.ComposeUtils
import content.JsonContentType
import app.deals.CacheCoordinator
import di.Module
import filters.RetryFilter
import http.client.ConfigLambdas
import http.client.HttpClient
import http.client.HttpClientConfig
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.serialization.protobuf.ProtoBuf
import kotlinx.serialization.protobuf.ProtoBufBuilder
import likes.CameraSession
import matchers.JsonContentTypeMatcher
import app.client.DefinitionFactory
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
import profile.DatingCompositionsViewModel
import protobuf.ProtoBufSupport
import realtime.GroupChannel
import sync.RealtimeClient
import request.RequestInfo
import retry.RetryConditions
import app.di.scope.ScopeRegistry
import serialization.ConverterHolder
import app.share.ShareViewModel
import app.startup.StartupHook
import startup.StartupHookImpl
import sync.ChannelSyncController
import sync.ChannelSyncControllerImpl
import sync.ChannelSyncWorker
import transitions.SlideOffsets

// in class ModuleConfigurator, companion object:
//        val onboardingTransition: ModuleConfigurator = ModuleConfigurator(1)

//        val firstLoggingSetup: ModuleConfigurator = ModuleConfigurator(5)

//        val firstTimeoutSetup: ModuleConfigurator = ModuleConfigurator(6)

//        val secondLoggingSetup: ModuleConfigurator = ModuleConfigurator(7)

//        val secondTimeoutSetup: ModuleConfigurator = ModuleConfigurator(8)

//        /**
//         * This entry installs plugins using the instances for variants 7 and 8 below. Renumbering
//         * either of them changes what the shared HTTP setup installs.
//         */
//        val httpClientSetup: ModuleConfigurator = ModuleConfigurator(9)

//        val networkModule: ModuleConfigurator = ModuleConfigurator(10)

//        val acceptAll: ModuleConfigurator = ModuleConfigurator(11)

//        /**
//         * Used as the builder block for the ProtoBuf instance that variant 13 creates, so both
//         * must stay in step.
//         */
//        val protoBufDefaultsSetup: ModuleConfigurator = ModuleConfigurator(12)

//        val protoBufNegotiation: ModuleConfigurator = ModuleConfigurator(13)

//        val thirdLoggingSetup: ModuleConfigurator = ModuleConfigurator(14)

//        val retrySetup: ModuleConfigurator = ModuleConfigurator(15)


// in class ModuleConfigurator:
//    /**
//     * Mapping from variant to filter argument: 5 gives RetryFilter(0), 7 gives RetryFilter(1), and
//     * every other variant gives RetryFilter(2). Variant 14 (thirdLoggingSetup) is the one that
//     * reaches the else branch from invoke. All three branches set HeaderScope.ALL.
//     */
//    fun installClientConfig(config: HeaderCollector) {
//        when (variant) {
//            5 -> {
//                val filter = RetryFilter(0)
//                config.listener = filter
//                config.state = HeaderScope.ALL
//            }

//            7 -> {
//                val filter = RetryFilter(1)
//                config.listener = filter
//                config.state = HeaderScope.ALL
//            }

//            else -> {
//                val filter = RetryFilter(2)
//                config.listener = filter
//                config.state = HeaderScope.ALL
//            }
//        }
//    }


// in defineModules, when (variant):
//            10 -> {
//                val dispatcher = LambdaDispatcher.dispatcherDefinition
//                val rootScope = ScopeRegistry.rootScopeQualifier
//                // Every entry in this branch is a Singleton. Kind, root scope and the empty
//                // secondary-type list are read once and shared by every BeanDefinition below.
//                val kind = BeanKind.Singleton
//                val noSecondaryTypes = EmptyList.instance
//                val dispatcherFactory = ComposeUtils.createSingle(
//                    BeanDefinition(
//                        rootScope,
//                        CoroutineDispatcher::class,
//                        null,
//                        dispatcher,
//                        kind,
//                        noSecondaryTypes
//                    ),
//                    module
//                )
//                // module.eager is read once, and each factory is passed to registerEager only when
//                // it is set. A new singleton added here needs the same if block to be created with
//                // the others.
//                val eager = module.eager
//                if (eager) {
//                    module.registerEager(dispatcherFactory)
//                }
//                com.bumptech.glide.f_2.t(DataProvider(module, dispatcherFactory), CoroutineDispatcher::class)
//                val noAuth = com.bumptech.glide.f_2.U("noAuth")
//                val noAuthClient = LambdaDispatcher.noAuthClientDefinition
//                // HttpClient is declared four times under the same root scope and kind. The third
//                // BeanDefinition argument is the only field that differs between them: three take
//                // a value built from a string, and the last takes null.
//                val noAuthClientFactory = ComposeUtils.createSingle(
//                    BeanDefinition(
//                        rootScope,
//                        HttpClient::class,
//                        noAuth,
//                        noAuthClient,
//                        kind,
//                        noSecondaryTypes
//                    ),
//                    module
//                )
//                if (eager) {
//                    module.registerEager(noAuthClientFactory)
//                }
//                val authAndVerify = com.bumptech.glide.f_2.U("auth_and_verify")
//                val authAndVerifyClient = LambdaDispatcher.authAndVerifyClientDefinition
//                val authAndVerifyClientFactory = ComposeUtils.createSingle(
//                    BeanDefinition(
//                        rootScope,
//                        HttpClient::class,
//                        authAndVerify,
//                        authAndVerifyClient,
//                        kind,
//                        noSecondaryTypes
//                    ),
//                    module
//                )
//                if (eager) {
//                    module.registerEager(authAndVerifyClientFactory)
//                }
//                val noRetryLongTimeout = com.bumptech.glide.f_2.U("no_retry_long_timeout")
//                val longTimeoutClient = LambdaDispatcher.longTimeoutClientDefinition
//                val longTimeoutClientFactory = ComposeUtils.createSingle(
//                    BeanDefinition(
//                        rootScope,
//                        HttpClient::class,
//                        noRetryLongTimeout,
//                        longTimeoutClient,
//                        kind,
//                        noSecondaryTypes
//                    ),
//                    module
//                )
//                if (eager) {
//                    module.registerEager(longTimeoutClientFactory)
//                }
//                // This is the one HttpClient definition whose third argument is null, like every
//                // non-HttpClient entry in this file.
//                val defaultClient = LambdaDispatcher.defaultClientDefinition
//                val defaultClientFactory = ComposeUtils.createSingle(
//                    BeanDefinition(
//                        rootScope,
//                        HttpClient::class,
//                        null,
//                        defaultClient,
//                        kind,
//                        noSecondaryTypes
//                    ),
//                    module
//                )
//                if (eager) {
//                    module.registerEager(defaultClientFactory)
//                }
//                val mediaUploader = LambdaDispatcher.mediaUploaderDefinition
//                val mediaUploaderFactory = ComposeUtils.createSingle(
//                    BeanDefinition(
//                        rootScope,
//                        MediaUploader::class,
//                        null,
//                        mediaUploader,
//                        kind,
//                        noSecondaryTypes
//                    ),
//                    module
//                )
//                if (eager) {
//                    module.registerEager(mediaUploaderFactory)
//                }
//                com.bumptech.glide.f_2.t(DataProvider(module, mediaUploaderFactory), ImageUploadApi::class)
//                val authApi = LambdaDispatcher.authApiDefinition
//                val authApiFactory = ComposeUtils.createSingle(
//                    BeanDefinition(
//                        rootScope,
//                        AuthApi::class,
//                        null,
//                        authApi,
//                        kind,
//                        noSecondaryTypes
//                    ),
//                    module
//                )
//                if (eager) {
//                    module.registerEager(authApiFactory)
//                }
//                com.bumptech.glide.f_2.t(DataProvider(module, authApiFactory), SubscriptionProtoClient::class)
//                val userApiClient = LambdaDispatcher.userApiClientDefinition
//                val userApiClientFactory = ComposeUtils.createSingle(
//                    BeanDefinition(
//                        rootScope,
//                        UserApiClient::class,
//                        null,
//                        userApiClient,
//                        kind,
//                        noSecondaryTypes
//                    ),
//                    module
//                )
//                if (eager) {
//                    module.registerEager(userApiClientFactory)
//                }
//                com.bumptech.glide.f_2.t(DataProvider(module, userApiClientFactory), UserApi::class)
//                val realtimeClient = DefinitionFactory.realtimeClientDefinition
//                val realtimeClientFactory = ComposeUtils.createSingle(
//                    BeanDefinition(
//                        rootScope,
//                        RealtimeClient::class,
//                        null,
//                        realtimeClient,
//                        kind,
//                        noSecondaryTypes
//                    ),
//                    module
//                )
//                if (eager) {
//                    module.registerEager(realtimeClientFactory)
//                }
//                com.bumptech.glide.f_2.t(DataProvider(module, realtimeClientFactory), GroupChannel::class)
//                val startupHook = LambdaDispatcher.startupHookDefinition
//                val startupHookFactory = ComposeUtils.createSingle(
//                    BeanDefinition(
//                        rootScope,
//                        StartupHookImpl::class,
//                        null,
//                        startupHook,
//                        kind,
//                        noSecondaryTypes
//                    ),
//                    module
//                )
//                if (eager) {
//                    module.registerEager(startupHookFactory)
//                }
//                com.bumptech.glide.f_2.t(DataProvider(module, startupHookFactory), StartupHook::class)
//                val openChannelResult = LambdaDispatcher.openChannelResultDefinition
//                val openChannelResultFactory = ComposeUtils.createSingle(
//                    BeanDefinition(
//                        rootScope,
//                        OpenChannelResult::class,
//                        null,
//                        openChannelResult,
//                        kind,
//                        noSecondaryTypes
//                    ),
//                    module
//                )
//                if (eager) {
//                    module.registerEager(openChannelResultFactory)
//                }
//                com.bumptech.glide.f_2.t(DataProvider(module, openChannelResultFactory), ErrorEffectBase::class)
//                val channelSyncController = LambdaDispatcher.channelSyncControllerDefinition
//                val channelSyncControllerFactory = ComposeUtils.createSingle(
//                    BeanDefinition(
//                        rootScope,
//                        ChannelSyncControllerImpl::class,
//                        null,
//                        channelSyncController,
//                        kind,
//                        noSecondaryTypes
//                    ),
//                    module
//                )
//                if (eager) {
//                    module.registerEager(channelSyncControllerFactory)
//                }
//                com.bumptech.glide.f_2.t(DataProvider(module, channelSyncControllerFactory), ChannelSyncController::class)
//                val channelSyncWorker = LambdaDispatcher.channelSyncWorkerDefinition
//                val channelSyncWorkerFactory = ComposeUtils.createSingle(
//                    BeanDefinition(
//                        rootScope,
//                        ChannelSyncWorker::class,
//                        null,
//                        channelSyncWorker,
//                        kind,
//                        noSecondaryTypes
//                    ),
//                    module
//                )
//                if (eager) {
//                    module.registerEager(channelSyncWorkerFactory)
//                }
//            }


// in defineModules, branch 16:
//                val share = DefinitionFactory.shareViewModelDefinition
//                ComposeUtils.declareFactory(
//                    BeanDefinition(
//                        scopeQualifier,
//                        ShareViewModel::class,
//                        null,
//                        share,
//                        kind,
//                        noSecondaryTypes
//                    ),
//                    module,
//                    module,
//                    "module",
//                    "factory"
//                )

//                val datingCompositions = DefinitionFactory.datingCompositionsViewModelDefinition
//                ComposeUtils.declareFactory(
//                    BeanDefinition(
//                        scopeQualifier,
//                        DatingCompositionsViewModel::class,
//                        null,
//                        datingCompositions,
//                        kind,
//                        noSecondaryTypes
//                    ),
//                    module,
//                    module,
//                    "module",
//                    "factory"
//                )

//                val report = DefinitionFactory.reportViewModelDefinition
//                ComposeUtils.declareFactory(
//                    BeanDefinition(
//                        scopeQualifier,
//                        ReportViewModel::class,
//                        null,
//                        report,
//                        kind,
//                        noSecondaryTypes
//                    ),
//                    module,
//                    module,
//                    "module",
//                    "factory"
//                )

//                val cacheCoordinator = DefinitionFactory.cacheCoordinatorDefinition
//                ComposeUtils.declareFactory(
//                    BeanDefinition(
//                        scopeQualifier,
//                        CacheCoordinator::class,
//                        null,
//                        cacheCoordinator,
//                        kind,
//                        noSecondaryTypes
//                    ),
//                    module,
//                    module,
//                    "module",
//                    "factory"
//                )

//                val cameraSession = DefinitionFactory.cameraSessionDefinition
//                ComposeUtils.declareFactory(
//                    BeanDefinition(
//                        scopeQualifier,
//                        CameraSession::class,
//                        null,
//                        cameraSession,
//                        kind,
//                        noSecondaryTypes
//                    ),
//                    module,
//                    module,
//                    "module",
//                    "factory"
//                )

// in class ModuleConfigurator:
//    /**
//     * The request, connect and socket timeouts all get the same value. For example, 30000L is 30
//     * seconds. Each value passes MessageCollection.checkTimeout before it is stored, so a change
//     * to timeoutMillis goes through that check three times.
//     */
//    fun installTimeouts(config: MessageCollection) {
//        val timeoutMillis = 30000L
//        when (variant) {
//            6 -> {
//                MessageCollection.checkTimeout(timeoutMillis)
//                config.requestTimeoutMillis = timeoutMillis
//                MessageCollection.checkTimeout(timeoutMillis)
//                config.connectTimeoutMillis = timeoutMillis
//                MessageCollection.checkTimeout(timeoutMillis)
//                config.socketTimeoutMillis = timeoutMillis
//            }

//            else -> {
//                MessageCollection.checkTimeout(timeoutMillis)
//                config.requestTimeoutMillis = timeoutMillis
//                MessageCollection.checkTimeout(timeoutMillis)
//                config.connectTimeoutMillis = timeoutMillis
//                MessageCollection.checkTimeout(timeoutMillis)
//                config.socketTimeoutMillis = timeoutMillis
//            }
//        }
//    }


// in invoke, when (selected):
//            // Builds the enter and exit slide for onboarding screens from the order of the two
//            // OnboardingStep values. Both directions reuse the one spec created below.
//            1 -> {
//                val scope = value as AnimatedContentScope<*>
//                val spec = AnimationSpecs.tween(300, 0, null, 6)
//                val state = scope as AnimatedContentScopeImpl<*>
//                // Direction depends on OnboardingStep declaration order, through ordinal. With
//                // initial ordinal 2, target 3 gives 0 and target 1 gives 1. Equal ordinals also
//                // give 1, because the test is a strict greater-than. Reordering the enum constants
//                // reverses the animations.
//                val initialOrdinal = (state.initialState() as OnboardingStep).ordinal
//                // 0 slides towards the left (moving forward), 1 towards the right (moving back)
//                val direction = if ((state.targetState() as OnboardingStep).ordinal > initialOrdinal) {
//                    0
//                } else {
//                    1
//                }
//                // In the enter arms, enterOffset comes first with selectors 0 to 3 and mapping 4
//                // or 5. In the exit arms, state comes first with selectors 4 to 7 and mapping 6 or
//                // 7. A new arm has to keep that argument order and numbering.
//                val enterOffset = SlideOffsets.enterOffset
//                val enter: EnterTransition
//                if (state.isLeft(direction)) {
//                    val offset = SlideOffsetFunction(enterOffset, state, 0)
//                    val defaultSpec = androidx.compose.animation.a_2.a
//                    val mapping = MappingFunction(offset, 4)
//                    val none = EnterTransition.none
//                    val slide = SlideData(spec, mapping)
//                    val data = TransitionData(null, slide, null, null, false, null, 61)
//                    enter = EnterTransition(data)
//                } else if (state.isRight(direction)) {
//                    val offset = SlideOffsetFunction(enterOffset, state, 1)
//                    val defaultSpec = androidx.compose.animation.a_2.a
//                    val mapping = MappingFunction(offset, 4)
//                    val none = EnterTransition.none
//                    val slide = SlideData(spec, mapping)
//                    val data = TransitionData(null, slide, null, null, false, null, 61)
//                    enter = EnterTransition(data)
//                } else if (direction == 2) {
//                    val offset = SlideOffsetFunction(enterOffset, state, 2)
//                    val defaultSpec = androidx.compose.animation.a_2.a
//                    val mapping = MappingFunction(offset, 5)
//                    val none = EnterTransition.none
//                    val slide = SlideData(spec, mapping)
//                    val data = TransitionData(null, slide, null, null, false, null, 61)
//                    enter = EnterTransition(data)
//                } else if (direction == 3) {
//                    val offset = SlideOffsetFunction(enterOffset, state, 3)
//                    val defaultSpec = androidx.compose.animation.a_2.a
//                    val mapping = MappingFunction(offset, 5)
//                    val none = EnterTransition.none
//                    val slide = SlideData(spec, mapping)
//                    val data = TransitionData(null, slide, null, null, false, null, 61)
//                    enter = EnterTransition(data)
//                } else {
//                    // When no arm matches the direction, EnterTransition.none is used, so the
//                    // screen appears without a slide.
//                    enter = EnterTransition.none
//                }
//                val exitOffset = SlideOffsets.exitOffset
//                val exit: ExitTransition
//                if (state.isLeft(direction)) {
//                    val offset = SlideOffsetFunction(state, exitOffset, 4)
//                    val defaultSpec = androidx.compose.animation.a_2.a
//                    val mapping = MappingFunction(offset, 6)
//                    val none = ExitTransition.none
//                    val slide = SlideData(spec, mapping)
//                    val data = TransitionData(null, slide, null, null, false, null, 61)
//                    exit = ExitTransition(data)
//                } else if (state.isRight(direction)) {
//                    val offset = SlideOffsetFunction(state, exitOffset, 5)
//                    val defaultSpec = androidx.compose.animation.a_2.a
//                    val mapping = MappingFunction(offset, 6)
//                    val none = ExitTransition.none
//                    val slide = SlideData(spec, mapping)
//                    val data = TransitionData(null, slide, null, null, false, null, 61)
//                    exit = ExitTransition(data)
//                } else if (direction == 2) {
//                    val offset = SlideOffsetFunction(state, exitOffset, 6)
//                    val defaultSpec = androidx.compose.animation.a_2.a
//                    val mapping = MappingFunction(offset, 7)
//                    val none = ExitTransition.none
//                    val slide = SlideData(spec, mapping)
//                    val data = TransitionData(null, slide, null, null, false, null, 61)
//                    exit = ExitTransition(data)
//                } else if (direction == 3) {
//                    val offset = SlideOffsetFunction(state, exitOffset, 7)
//                    val defaultSpec = androidx.compose.animation.a_2.a
//                    val mapping = MappingFunction(offset, 7)
//                    val none = ExitTransition.none
//                    val slide = SlideData(spec, mapping)
//                    val data = TransitionData(null, slide, null, null, false, null, 61)
//                    exit = ExitTransition(data)
//                } else {
//                    // As with enter, when no arm matches, ExitTransition.none is used and the old
//                    // screen leaves without a slide.
//                    exit = ExitTransition.none
//                }
//                // Enter and exit are chosen separately, so one of them can be none while the other
//                // still slides.
//                return EnterExitTransition(enter, exit)
//            }

//            5 -> {
//                installClientConfig(value as HeaderCollector)
//                return Unit
//            }

//            6 -> {
//                installTimeouts(value as MessageCollection)
//                return Unit
//            }

//            7 -> {
//                installClientConfig(value as HeaderCollector)
//                return Unit
//            }

//            8 -> {
//                installTimeouts(value as MessageCollection)
//                return Unit
//            }

//            // Builds the shared client configuration from the instances for variants 7 and 8. Here
//            // useDefaults is set to false.
//            9 -> {
//                val config = value as HttpClientConfig<*>
//                config.useDefaults = false
//                // Both install calls sit between closed = false and closed = true. Moving an
//                // install after the last line would run it with closed already true.
//                config.closed = false
//                config.install(HeaderKind.key, secondLoggingSetup)
//                config.install(TimeoutPlugin.key, secondTimeoutSetup)
//                config.closed = true
//                return Unit
//            }

//            10 -> {
//                defineModules(value as Module)
//                return Unit
//            }

//            11 -> {
//                // Accepts every request: the result is true for any RequestInfo. Null or any other
//                // type throws at the cast.
//                value as RequestInfo
//                return true
//            }

//            12 -> {
//                val builder = value as ProtoBufBuilder
//                // With encodeDefaults set, kotlinx.serialization ProtoBuf writes properties even
//                // when they equal their declared defaults. Without it, such fields are left out of
//                // the encoded bytes.
//                builder.encodeDefaults = true
//                return Unit
//            }

//            13 -> {
//                val negotiation = value as RequestSharedState
//                // The cast works because an extension lambda with a receiver is a one-argument
//                // function at runtime. Here the builder becomes invoke's value, and the Unit that
//                // invoke returns is ignored.
//                val buf = ProtoBuf(builderAction = protoBufDefaultsSetup as ProtoBufBuilder.() -> Unit)
//                val defaultValue = ProtoBufSupport.defaultValue
//                val contentType = JsonContentType.protobuf
//                val converter = ConverterHolder(buf)
//                val configuration = ConfigLambdas.defaultConfiguration
//                // contentType is JsonContentType.protobuf here, so the matcher comes from
//                // ContentTypeMatcherImpl, not the JSON matcher.
//                val matcher = if (contentType == JsonContentType.json) {
//                    JsonContentTypeMatcher.instance
//                } else {
//                    ContentTypeMatcherImpl(contentType)
//                }
//                // The shared configuration runs on the converter before the registration is built
//                // and added. The converter is therefore fully set up before it shows up in
//                // registrations.
//                configuration.invoke(converter)
//                val registration = ConverterRegistration(converter, contentType, matcher)
//                // Each call appends a new registration and never replaces one, so running this
//                // block twice on the same state leaves two protobuf entries.
//                negotiation.registrations.add(registration)
//                return Unit
//            }

//            14 -> {
//                installClientConfig(value as HeaderCollector)
//                return Unit
//            }

//            15 -> {
//                val retry = value as EnrichedRequest
//                // Allows at most 3 retries. The retry condition and the delay come from shared
//                // definitions, so changing either of them affects every client that installs this
//                // block.
//                retry.maxRetries = 3
//                val retryCondition = RetryConditions.shouldRetry
//                retry.retryIf = retryCondition
//                val delayBlock = DefinitionFactory.retryDelay
//                retry.delayBlock = delayBlock
//                return Unit
//            }

