/*
 * Turns stored definition lambdas from DefinitionFactory, ModuleDefinition2, DefinitionFactory2,
 * ClientDefinitions, ModuleConfigurator and ServiceDefinitions into Koin modules, which appModule
 * lists in order. Most entries cast a stored lambda to Definition<T>, and that cast alone decides
 * the type T the instance is keyed under. The cast is unchecked, hence the file-wide suppression:
 * a lambda that builds some other type still registers and only fails when a resolved instance is
 * used as T. Entries with bind make one instance answer for both the class and the interface.
 * Singles are built lazily, once per Koin container; factories run their lambda again on every
 * resolution.
 */
@file:Suppress("UNCHECKED_CAST")

package app.di

import api.ChatApi
import api.ChatApiClient
import api.LikesClient
import api.NomenclatureApi
import api.NomenclatureClient
import app.datevalidation.DateValidator
import app.likes.LikeDependencies
import app.likes.LikeScreenDependencies
import app.likes.LikesStateFlow
import app.likes.LoadLikesUseCase
import app.likes.OpenChatUseCase
import app.likes.GetMatchedUsersUseCase
import app.notificationsettings.FetchNotificationSettingsUseCase
import app.notificationsettings.NotificationSettingsDependencies
import app.notificationsettings.UpdateNotificationSettingsUseCase
import app.onboarding.GetCurrentUserLocationUseCase
import app.onboarding.RequestPhoneOtpUseCase
import app.profile.update.UpdateDatingIntentionsAction
import app.profile.update.UpdateRelationshipStylesAction
import app.profile.update.UpdateRolePreferenceAction
import selvezo.GetAllDatingCompositionsUseCase
import selvezo.GetAllGendersUseCase
import selvezo.GetAllSexualitiesUseCase
import selvezo.GetDesiresUseCase
import selvezo.GetDatingIntentionsUseCase
import selvezo.GetLocationsUseCase
import selvezo.GetRelationshipStylesUseCase
import selvezo.GetReportReasonsUseCase
import selvezo.GetRolePreferencesUseCase
import app.likes.GetRemainingXtraLikesFlowUseCase
import analytics.AnalyticsEvents
import app.analytics.AnalyticsTracker2
import app.analytics.AnalyticsTrackerImpl
import app.analytics.NavigationTrackerImpl
import app.auth.AppErrorHandler
import app.auth.AuthCheckJob
import app.auth.LogoutUseCase
import app.auth.DeleteAccountUseCase
import app.chat.ChatMarkedAsStartedUseCase
import app.chat.DislikeUserUseCase
import app.chat.LikeUserUseCase
import app.chat.PatchStartChattingUseCase
import app.chat.RevertDislikeUserUseCase
import app.chat.ChatViewModel
import app.core.scope.AppCoroutineScope
import app.deeplink.DeepLinkProvider
import app.deeplink.DeepLinkProviderImpl
import app.lifecycle.AppStateObserver
import app.messages.GetUnreadMessageCountFlowUseCase
import app.monitoring.DataDogTracker
import app.monitoring.DatadogLogTracker
import app.network.NetworkMonitor
import app.notifications.NotificationSetupUseCase
import app.payment.PaymentCoroutineScope
import app.resources.ResourceProvider
import app.session.SessionManager
import app.settings.AppStateDelegate
import app.settings.SettingsStateHolder
import app.sync.SyncService
import app.tracking.EventTracker
import app.tracking.CommonTracker
import app.tracking.NavigationTracker
import app.unread.GetUnreadMessageCountUseCase
import payment.PaymentScope
import ui.user.UserSessionScope
import app.client.DefinitionFactory as ClientDefinitions
import app.config.ModuleConfigurator
import sync.RealtimeApi
import api.PartnerApi
import api.PartnerApiClient
import api.SearchApi
import api.SearchClient
import app.partner.ChatTokenUseCase
import app.partner.CurrentUserProvider
import app.partner.GetPartnerUseCase
import app.partner.GetUserUseCase
import app.partner.InvitePartnerUseCase
import app.partner.ObserveCurrentUserFlow
import app.partner.CreatePartnerDeepLinkUseCase
import app.partner.GetCurrentUserUseCase
import app.partner.RemovePartnerUseCase
import app.partner.SearchDependencies
import app.partner.GetUserCustomLocationFlowUseCase
import app.partner.SetSearchFilterUseCase
import app.partner.UserDependencies
import app.partner.UserFlowProvider
import app.search.update.GetBoostStateFlowUseCase
import app.search.update.UpdateAgeRangeUseCase
import app.search.update.UpdateSearchDesiresAction
import app.search.update.UpdateSearchDistanceUseCase
import app.search.update.UpdateSearchIntentionsUseCase
import app.search.update.UpdateSearchRelationshipStylesAction
import app.search.update.UpdateSearchRolePreferencesAction
import app.search.update.UpdateSearchSexualityAction
import app.data.CurrentUserHolder
import app.likefilter.FetchLikeFiltersUseCase
import app.likefilter.LikeFiltersDependencies
import app.likefilter.GetLikeFiltersFlowUseCase
import app.likefilter.LoadLikeFiltersUseCase
import app.likefilter.LoadNomenclatureUseCase
import app.likefilter.UpdateAgeRangeLikeFilterLocallyUseCase
import app.likefilter.UpdateDatingCompositionsLikeFilterUseCase
import app.likefilter.UpdateDatingIntentionsLikeFilterUseCase
import app.likefilter.UpdateDesiresLikeFilterUseCase
import app.likefilter.UpdateRolePreferenceLikeFilterUseCase
import app.likefilter.UpdateMaxDistanceLikeFilterLocallyUseCase
import app.likefilter.UpdateLikeFilterUseCase
import app.likefilter.UpdateLikeFiltersUseCase
import app.likefilter.UpdateRelationshipStylesUseCase
import app.likefilter.UpdateSexualityLikeFilterUseCase
import app.onboarding.UserStepCalculator
import app.partner.ConfirmPartnerUseCase
import app.partner.TogglePausedUseCase
import app.partner.ReportUserUseCase
import app.partner.StartupSyncUseCase
import app.partner.UnMatchUserUseCase
import app.partner.UpdateCustomLocationUseCase
import likesfeed.LikesFeedPresenter
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import payment.GetSubscriptionTypeFlowUseCase
import payment.ProcessPaymentUseCase
import subscription.ChangeSubscriptionUseCase
import subscription.GetSubscriptionUseCase
import subscription.UpdateSubscriptionUseCase

/**
 * The definitions of the original app/di/DefinitionFactory, registered as its registration site
 * (app/config/ModuleConfigurator, which stays out) would: each type under the entry that builds
 * it, ids 6 and 17 as singles, the rest as factories.
 */
val definitionFactoryModule: Module = module {
    // The type parameter comes only from the cast target, so this lambda is keyed under
    // GetBoostStateFlowUseCase; changing the cast's type changes which get<T>() finds it.
    factory(definition = DefinitionFactory.GET_BOOST_STATE_FLOW as Definition<GetBoostStateFlowUseCase>)
    factory(definition = DefinitionFactory.UPDATE_AGE_RANGE as Definition<UpdateAgeRangeUseCase>)
    factory(definition = DefinitionFactory.UPDATE_SEARCH_DISTANCE as Definition<UpdateSearchDistanceUseCase>)
    factory(definition = DefinitionFactory.UPDATE_SEARCH_INTENTIONS as Definition<UpdateSearchIntentionsUseCase>)
    factory(definition = DefinitionFactory.UPDATE_SEARCH_DESIRES as Definition<UpdateSearchDesiresAction>)
    factory(definition = DefinitionFactory.UPDATE_SEARCH_RELATIONSHIP_STYLES as Definition<UpdateSearchRelationshipStylesAction>)
    // Also bound to SearchApi, so constructors asking for SearchApi and those asking for
    // SearchClient share the one instance built on first resolution.
    single(definition = DefinitionFactory.SEARCH_CLIENT as Definition<SearchClient>) bind SearchApi::class
    factory(definition = DefinitionFactory.UPDATE_SEARCH_ROLE_PREFERENCES as Definition<UpdateSearchRolePreferencesAction>)
    factory(definition = DefinitionFactory.UPDATE_SEARCH_SEXUALITY as Definition<UpdateSearchSexualityAction>)
    // The subscription and payment use cases are all factories; each get() runs the stored lambda
    // again, so two callers never hold the same instance.
    factory(definition = DefinitionFactory.CHANGE_SUBSCRIPTION as Definition<ChangeSubscriptionUseCase>)
    factory(definition = DefinitionFactory.GET_SUBSCRIPTION_TYPE_FLOW as Definition<GetSubscriptionTypeFlowUseCase>)
    factory(definition = DefinitionFactory.PROCESS_PAYMENT as Definition<ProcessPaymentUseCase>)
    factory(definition = DefinitionFactory.GET_SUBSCRIPTION as Definition<GetSubscriptionUseCase>)
    factory(definition = DefinitionFactory.UPDATE_SUBSCRIPTION as Definition<UpdateSubscriptionUseCase>)
    factory(definition = DefinitionFactory.INVITE_PARTNER as Definition<InvitePartnerUseCase>)
    factory(definition = DefinitionFactory.CREATE_PARTNER_DEEP_LINK as Definition<CreatePartnerDeepLinkUseCase>)
    // Keyed under ChatTokenUseCase although the field is PARTNER_ONBOARDING; the cast, not the
    // field name, decides the key, so get<ChatTokenUseCase>() runs this lambda.
    factory(definition = DefinitionFactory.PARTNER_ONBOARDING as Definition<ChatTokenUseCase>)
    // As with SearchClient, a PartnerApi request and a PartnerApiClient request both return the
    // same single instance.
    single(definition = DefinitionFactory.PARTNER_API_CLIENT as Definition<PartnerApiClient>) bind PartnerApi::class
    factory(definition = DefinitionFactory.OBSERVE_CURRENT_USER as Definition<ObserveCurrentUserFlow>)
    // CurrentUserProvider is a factory, so a new provider is built per resolution and any user
    // state shared between its instances can only come from what its lambda resolves.
    factory(definition = DefinitionFactory.CURRENT_USER_PROVIDER as Definition<CurrentUserProvider>)
    factory(definition = DefinitionFactory.GET_CURRENT_USER as Definition<GetCurrentUserUseCase>)
    // SearchDependencies and UserDependencies are factory-built bundles: each resolution gathers
    // its members again through the stored lambda, and only singles among them are the same
    // objects across bundles.
    factory(definition = DefinitionFactory.SEARCH_DEPENDENCIES as Definition<SearchDependencies>)
    factory(definition = DefinitionFactory.GET_PARTNER as Definition<GetPartnerUseCase>)
    factory(definition = DefinitionFactory.USER_DEPENDENCIES as Definition<UserDependencies>)
    factory(definition = DefinitionFactory.GET_USER_CUSTOM_LOCATION_FLOW as Definition<GetUserCustomLocationFlowUseCase>)
    factory(definition = DefinitionFactory.USER_FLOW_PROVIDER as Definition<UserFlowProvider>)
    factory(definition = DefinitionFactory.GET_USER as Definition<GetUserUseCase>)
    factory(definition = DefinitionFactory.SET_SEARCH_FILTER as Definition<SetSearchFilterUseCase>)
    // Order inside the module does not affect lookup, since Koin resolves each get() by type at
    // the moment a lambda runs.
    factory(definition = DefinitionFactory.REMOVE_PARTNER as Definition<RemovePartnerUseCase>)
}

/**
 * The definitions of the original app/di/ModuleDefinition2 (kinds 0..27): the clients as singles,
 * the rest as factories. Its kinds 8, 9, 10 and 12 build selvezo.GetAllDatingCompositionsUseCase,
 * GetAllGendersUseCase, GetAllSexualitiesUseCase and GetDesiresUseCase.
 */
val moduleDefinition2Module: Module = module {
    // Dependency bundles such as LikeDependencies are factories, so each resolution yields a new
    // bundle; any single it resolves inside is still the one shared instance.
    factory(definition = ModuleDefinition2.likeDependencies as Definition<LikeDependencies>)
    factory(definition = ModuleDefinition2.loadLikesUseCase as Definition<LoadLikesUseCase>)
    factory(definition = ModuleDefinition2.likeScreenDependencies as Definition<LikeScreenDependencies>)
    factory(definition = ModuleDefinition2.getMatchedUsersUseCase as Definition<GetMatchedUsersUseCase>)
    factory(definition = ModuleDefinition2.getRemainingXtraLikesFlowUseCase as Definition<GetRemainingXtraLikesFlowUseCase>)
    // ChatApiClient is a single bound to ChatApi, so every resolver of either type goes through
    // one client instance.
    single(definition = ModuleDefinition2.chatApiClient as Definition<ChatApiClient>) bind ChatApi::class
    factory(definition = ModuleDefinition2.likesStateFlow as Definition<LikesStateFlow>)
    factory(definition = ModuleDefinition2.openChatUseCase as Definition<OpenChatUseCase>)
    factory(definition = ModuleDefinition2.getAllDatingCompositionsUseCase as Definition<GetAllDatingCompositionsUseCase>)
    factory(definition = ModuleDefinition2.getAllGendersUseCase as Definition<GetAllGendersUseCase>)
    factory(definition = ModuleDefinition2.getAllSexualitiesUseCase as Definition<GetAllSexualitiesUseCase>)
    factory(definition = ModuleDefinition2.getDatingIntentionsUseCase as Definition<GetDatingIntentionsUseCase>)
    factory(definition = ModuleDefinition2.getDesiresUseCase as Definition<GetDesiresUseCase>)
    factory(definition = ModuleDefinition2.getLocationsUseCase as Definition<GetLocationsUseCase>)
    factory(definition = ModuleDefinition2.getRelationshipStylesUseCase as Definition<GetRelationshipStylesUseCase>)
    factory(definition = ModuleDefinition2.getReportReasonsUseCase as Definition<GetReportReasonsUseCase>)
    // Unlike the other clients in this module, LikesClient has no interface binding: only
    // get<LikesClient>() finds it, which is why ChatModule's ChatRepositoryImpl entry names the
    // type explicitly.
    single(definition = ModuleDefinition2.likesClient as Definition<LikesClient>)
    factory(definition = ModuleDefinition2.getRolePreferencesUseCase as Definition<GetRolePreferencesUseCase>)
    // The bundle and the fetch and update use cases below are separate factories, so resolving the
    // bundle does not reuse an instance handed out by a direct get().
    factory(definition = ModuleDefinition2.notificationSettingsDependencies as Definition<NotificationSettingsDependencies>)
    factory(definition = ModuleDefinition2.fetchNotificationSettingsUseCase as Definition<FetchNotificationSettingsUseCase>)
    factory(definition = ModuleDefinition2.updateNotificationSettingsUseCase as Definition<UpdateNotificationSettingsUseCase>)
    factory(definition = ModuleDefinition2.dateValidator as Definition<DateValidator>)
    // The profile update actions for intentions, relationship styles and role preference are
    // factories, so each resolver gets its own action object.
    factory(definition = ModuleDefinition2.updateDatingIntentionsAction as Definition<UpdateDatingIntentionsAction>)
    factory(definition = ModuleDefinition2.updateRelationshipStylesAction as Definition<UpdateRelationshipStylesAction>)
    factory(definition = ModuleDefinition2.updateRolePreferenceAction as Definition<UpdateRolePreferenceAction>)
    factory(definition = ModuleDefinition2.requestPhoneOtpUseCase as Definition<RequestPhoneOtpUseCase>)
    factory(definition = ModuleDefinition2.getCurrentUserLocationUseCase as Definition<GetCurrentUserLocationUseCase>)
    // One NomenclatureClient instance answers both get<NomenclatureClient>() and
    // get<NomenclatureApi>().
    single(definition = ModuleDefinition2.nomenclatureClient as Definition<NomenclatureClient>) bind NomenclatureApi::class
}

/**
 * The definitions of the original app/di/DefinitionFactory2 (the second app.di.DefinitionFactory,
 * named DefinitionFactory2 as its caller DispatchLambda names it): scopes, trackers and services as
 * singles, use cases, jobs and the view model as factories. Its CrashLogger is the build's
 * DatadogLogTracker.
 */
val definitionFactory2Module: Module = module {
    // One AppCoroutineScope instance lives as long as the Koin container and is shared by every
    // resolver.
    single(definition = DefinitionFactory2.appCoroutineScope as Definition<AppCoroutineScope>)
    single(definition = DefinitionFactory2.analyticsTrackerImpl as Definition<AnalyticsTrackerImpl>)
    // Keyed as DatadogLogTracker and also bound to DataDogTracker, so both types resolve to one
    // instance.
    single(definition = DefinitionFactory2.crashLogger as Definition<DatadogLogTracker>) bind DataDogTracker::class
    // The same AnalyticsEvents instance is returned for requests of AnalyticsEvents and of
    // CommonTracker.
    single(definition = DefinitionFactory2.analyticsEvents as Definition<AnalyticsEvents>) bind CommonTracker::class
    single(definition = DefinitionFactory2.navigationTrackerImpl as Definition<NavigationTrackerImpl>) bind NavigationTracker::class
    single(definition = DefinitionFactory2.analyticsTracker2 as Definition<AnalyticsTracker2>)
    single(definition = DefinitionFactory2.eventTracker as Definition<EventTracker>)
    single(definition = DefinitionFactory2.appStateObserver as Definition<AppStateObserver>)
    // The session and payment scopes are singles, so every resolver sees the same scope objects
    // until the container is stopped.
    single(definition = DefinitionFactory2.userSessionScope as Definition<UserSessionScope>)
    single(definition = DefinitionFactory2.paymentScope as Definition<PaymentScope>)
    single(definition = DefinitionFactory2.paymentCoroutineScope as Definition<PaymentCoroutineScope>)
    // SyncService and NetworkMonitor are singles: one instance each for the whole container,
    // created on first request.
    single(definition = DefinitionFactory2.syncService as Definition<SyncService>)
    single(definition = DefinitionFactory2.networkMonitor as Definition<NetworkMonitor>)
    single(definition = DefinitionFactory2.resourceProvider as Definition<ResourceProvider>)
    // Resolving DeepLinkProvider returns this DeepLinkProviderImpl, whose resolve yields an
    // InvitePartnerDeepLink when onboarding.inviteRequestId finds an id in the link and null
    // otherwise.
    single(definition = DefinitionFactory2.deepLinkProvider as Definition<DeepLinkProviderImpl>) bind DeepLinkProvider::class
    single(definition = DefinitionFactory2.sessionManager as Definition<SessionManager>)
    // ChatViewModel is a plain factory: each get() builds a new view model, and keeping one across
    // a screen's lifetime is up to whoever holds the instance.
    factory(definition = DefinitionFactory2.chatViewModel as Definition<ChatViewModel>)
    factory(definition = DefinitionFactory2.notificationSetupUseCase as Definition<NotificationSetupUseCase>)
    factory(definition = DefinitionFactory2.deleteAccountUseCase as Definition<DeleteAccountUseCase>)
    // Each resolution yields a separate AuthCheckJob object.
    factory(definition = DefinitionFactory2.authCheckJob as Definition<AuthCheckJob>)
    factory(definition = DefinitionFactory2.logoutUseCase as Definition<LogoutUseCase>)
    // AppErrorHandler sits among factories but is a single, so one handler instance is shared by
    // all resolvers.
    single(definition = DefinitionFactory2.appErrorHandler as Definition<AppErrorHandler>)
    factory(definition = DefinitionFactory2.getUnreadMessageCountFlowUseCase as Definition<GetUnreadMessageCountFlowUseCase>)
    factory(definition = DefinitionFactory2.getUnreadMessageCountUseCase as Definition<GetUnreadMessageCountUseCase>)
    // Bound to AppStateDelegate, so code holding either type works on the same SettingsStateHolder
    // instance.
    single(definition = DefinitionFactory2.settingsStateHolder as Definition<SettingsStateHolder>) bind AppStateDelegate::class
    // The like, dislike, undo-dislike and chat-start use cases are factories; each call site gets
    // its own instance and shares data only through the singles they resolve.
    factory(definition = DefinitionFactory2.dislikeUserUseCase as Definition<DislikeUserUseCase>)
    factory(definition = DefinitionFactory2.chatMarkedAsStartedUseCase as Definition<ChatMarkedAsStartedUseCase>)
    factory(definition = DefinitionFactory2.likeUserUseCase as Definition<LikeUserUseCase>)
    factory(definition = DefinitionFactory2.patchStartChattingUseCase as Definition<PatchStartChattingUseCase>)
    factory(definition = DefinitionFactory2.revertDislikeUserUseCase as Definition<RevertDislikeUserUseCase>)
}

/**
 * The realtime client of the original app/client/DefinitionFactory, as a single. Its registration
 * site, app/config/ModuleConfigurator's network module (variant 10), stays out with the HTTP
 * clients of app/ui/screens/LambdaDispatcher.
 */
val clientDefinitionsModule: Module = module {
    // No cast here: realtimeClientDefinition is already typed, so T is inferred from it, and the
    // RealtimeApi binding makes that one instance answer get<RealtimeApi>().
    single(definition = ClientDefinitions.realtimeClientDefinition) bind RealtimeApi::class
}

/**
 * The view models of app/client/DefinitionFactory and app/client/DependencyModule (factories) and
 * DependencyModule's storage singletons, registered by their original registration site,
 * app/config/ModuleConfigurator (variants 16 and 17).
 */
val moduleConfiguratorModules: List<Module> = listOf(
    module { ModuleConfigurator.viewModelModule(this) },
    module { ModuleConfigurator.storageModule(this) },
)

/**
 * The definitions of the original app/di/ServiceDefinitions (its singles as singles, the rest as
 * factories). Its entries on the SQLDelight database and UnsupportedLikeFilterUseCase stay in
 * left-out/app/di/ServiceDefinitions.2.kt.
 */
val serviceDefinitionsModule: Module = module {
    // These entries state the type in factory<T> instead of casting, so the compiler checks that
    // each lambda returns a T.
    factory<ConfirmPartnerUseCase>(definition = ServiceDefinitions.confirmPartnerUseCaseFactory)
    factory<TogglePausedUseCase>(definition = ServiceDefinitions.togglePausedUseCaseFactory)
    factory<StartupSyncUseCase>(definition = ServiceDefinitions.startupSyncUseCaseFactory)
    factory<ReportUserUseCase>(definition = ServiceDefinitions.reportUserUseCaseFactory)
    factory<UnMatchUserUseCase>(definition = ServiceDefinitions.unMatchUserUseCaseFactory)
    factory<UpdateCustomLocationUseCase>(definition = ServiceDefinitions.updateCustomLocationUseCaseFactory)
    factory<LikeFiltersDependencies>(definition = ServiceDefinitions.likeFiltersDependenciesFactory)
    // GetLikeFiltersFlowUseCase and FetchLikeFiltersUseCase are factories, so like-filter state
    // shared between callers cannot be held in their own instances; it has to live in something
    // they resolve.
    factory<GetLikeFiltersFlowUseCase>(definition = ServiceDefinitions.getLikeFiltersFlowUseCaseFactory)
    factory<FetchLikeFiltersUseCase>(definition = ServiceDefinitions.fetchLikeFiltersUseCaseFactory)
    factory<LoadNomenclatureUseCase>(definition = ServiceDefinitions.loadNomenclatureUseCaseFactory)
    factory<LoadLikeFiltersUseCase>(definition = ServiceDefinitions.loadLikeFiltersUseCaseFactory)
    factory<UpdateAgeRangeLikeFilterLocallyUseCase>(definition = ServiceDefinitions.updateAgeRangeLikeFilterLocallyUseCaseFactory)
    factory<UpdateDatingCompositionsLikeFilterUseCase>(definition = ServiceDefinitions.updateDatingCompositionsLikeFilterUseCaseFactory)
    factory<UpdateDatingIntentionsLikeFilterUseCase>(definition = ServiceDefinitions.updateDatingIntentionsLikeFilterUseCaseFactory)
    factory<UpdateDesiresLikeFilterUseCase>(definition = ServiceDefinitions.updateDesiresLikeFilterUseCaseFactory)
    factory<UpdateRolePreferenceLikeFilterUseCase>(definition = ServiceDefinitions.updateRolePreferenceLikeFilterUseCaseFactory)
    factory<UpdateLikeFilterUseCase>(definition = ServiceDefinitions.updateLikeFilterUseCaseFactory)
    factory<UpdateMaxDistanceLikeFilterLocallyUseCase>(definition = ServiceDefinitions.updateMaxDistanceLikeFilterLocallyUseCaseFactory)
    // CurrentUserHolder is this module's only single, so every resolver shares one holder, and any
    // current-user value it keeps is visible to all of them.
    single<CurrentUserHolder>(definition = ServiceDefinitions.currentUserHolderSingleton)
    factory<UpdateLikeFiltersUseCase>(definition = ServiceDefinitions.updateLikeFiltersUseCaseFactory)
    factory<UpdateRelationshipStylesUseCase>(definition = ServiceDefinitions.updateRelationshipStylesUseCaseFactory)
    factory<UpdateSexualityLikeFilterUseCase>(definition = ServiceDefinitions.updateSexualityLikeFilterUseCaseFactory)
    factory<LikesFeedPresenter>(definition = ServiceDefinitions.likesFeedPresenterFactory)
    factory<UserStepCalculator>(definition = ServiceDefinitions.userStepCalculatorFactory)
    // ContextHolder (contextHolderSingleton): ModuleConfigurator's storage module registers
    // DependencyModule's identical definition.
}
