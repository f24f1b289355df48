/*
 * Packs about thirty small behaviors into one function class: each shared instance is a callback
 * whose integer kind decides what invoke does with its single argument. A caller takes one of the
 * companion instances and passes it wherever a (Any?) -> Any? fits. invoke casts the argument to
 * the type its branch needs, so a wrong argument type fails with ClassCastException rather than
 * falling back to a default. Several kinds hand off to helpers on the same instance that switch on
 * kind again: ease for the animation curves, labelOf for Desire labels, span for grid spans and
 * defineModule for the two Koin module bodies. Kind 17 builds a content transform whose offset
 * lambdas are the kind 15 and 16 instances themselves. Apart from the fixed kind, an instance
 * holds no state.
 */
@file:Suppress("UNCHECKED_CAST")

package app.dispatch

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import app.di.DefinitionFactory
import app.di.DefinitionFactory2
import app.di.InstanceDefinitions
import app.di.ModuleDefinition
import app.di.ModuleDefinition2
import app.modules.ModuleDefinitions
import bindings.BindingDefinitions
import com.appsflyer.AppsFlyerLib
import kotlinx.coroutines.CoroutineScope
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.ext.getFullName
import kotlin.reflect.KClass

/**
 * Shared function object; [kind] selects which behavior [invoke] runs.
 */
class DispatchLambda(@JvmField val kind: Int) : (Any?) -> Any? {

    /**
     * Each constant is one shared instance keyed by kind. invoke, ease, labelOf, defineModule and
     * span all switch on these same numbers, so a new constant needs matching branches in each of
     * them.
     */
    companion object {
        /**
         * Turns a Map.Entry into "key=value" text. Applied one by one to the entries of a map
         * holding a to 1 and b to "x", it gives "a=1" and then "b=x".
         */
        @JvmField val ENTRY_TO_STRING = DispatchLambda(0)
        /**
         * Casts its argument to ou.g_2, passes it to pv.h_2.e and returns that result as it comes.
         * Any other argument type throws ClassCastException before the call.
         */
        @JvmField val PARAMETER_TYPES = DispatchLambda(1)
        /**
         * Requires a gx.e_2, reads its field a and passes only that field to vw.h_2.h, returning
         * the result unchanged.
         */
        @JvmField val ENTRY_VALUE = DispatchLambda(2)
        /**
         * Maps a progress Number through t^5. For example, 0.2 gives 0.00032 and 0.8 gives
         * 0.32768, so most of the change lands near the end.
         */
        @JvmField val EASE_IN_QUINT = DispatchLambda(3)
        /**
         * Maps progress through 1 - (1 - t)^4. For example, t = 0.2 gives 1 - 0.4096 = 0.5904, so
         * more than half the change is done after a fifth of the time.
         */
        @JvmField val EASE_OUT_QUART = DispatchLambda(4)
        /**
         * Requires a Kotlin KClass and returns its full name as a String. A java.lang.Class is not
         * a KClass, so passing one throws.
         */
        @JvmField val CLASS_FULL_NAME = DispatchLambda(5)
        /**
         * Used as a Module builder, it goes through defineModule to defineAppModule and fills the
         * given Module with the core singletons and the use-case factories.
         */
        @JvmField val APP_MODULE = DispatchLambda(6)
        /**
         * A predicate over feed.FeedItem. A list holding two ordinary items and one
         * PlaceholderItem, filtered with it, keeps the two ordinary items.
         */
        @JvmField val NOT_PLACEHOLDER = DispatchLambda(7)
        /**
         * Casts its argument to t2.u_2, calls t2.q_2.a.a with it and the fixed value true, then
         * returns Unit. No call passes false.
         */
        @JvmField val SEMANTICS_FLAG = DispatchLambda(8)
        /**
         * Runs the else branch of defineModule, which registers the data-side singletons and
         * nothing from defineAppModule.
         */
        @JvmField val DATA_MODULE = DispatchLambda(9)
        /**
         * Takes an app.dating.Desire and returns its label. A null argument fails the cast in
         * invoke rather than giving null.
         */
        @JvmField val DESIRE_LABEL = DispatchLambda(10)
        /**
         * Goes through ease, whose else branch returns the value unchanged. Only the type changes:
         * an Int 1 comes back as 1.0f.
         */
        @JvmField val LINEAR = DispatchLambda(11)
        /**
         * Accepts a filter.LikeFilter and returns Unit without touching it, so it fits any
         * callback slot that receives a LikeFilter and should have no effect.
         */
        @JvmField val IGNORE_FILTER = DispatchLambda(12)
        /**
         * Accepts a String and returns Unit. An empty string passes the cast like any other
         * String.
         */
        @JvmField val IGNORE_TEXT = DispatchLambda(13)
        /**
         * Unlike its neighbours, this branch performs no cast, so even an argument of an
         * unexpected type returns null instead of throwing.
         */
        @JvmField val NULL_RESULT = DispatchLambda(14)
        /**
         * Kind 17 uses it as the initial offset of slideInVertically. It receives the full height
         * in pixels, so a height of 0 means no visible slide.
         */
        @JvmField val SLIDE_IN_OFFSET = DispatchLambda(15)
        /**
         * Kind 17 uses it as the target offset of slideOutVertically. A Double such as 250.7 is
         * truncated to 250 by toInt before the sign flips, giving -250.
         */
        @JvmField val SLIDE_OUT_OFFSET = DispatchLambda(16)
        /**
         * Takes an AnimatedContentTransitionScope and returns a ContentTransform, which makes it
         * usable as the body of an AnimatedContent transition spec.
         */
        @JvmField val CONTENT_TRANSFORM = DispatchLambda(17)
        /**
         * Returns the label of an app.dating.DatingComposition; any other type throws in the cast.
         */
        @JvmField val COMPOSITION_LABEL = DispatchLambda(18)
        /**
         * Returns the label of an app.dating.DatingIntention; any other type throws in the cast.
         */
        @JvmField val INTENTION_LABEL = DispatchLambda(19)
        /**
         * Goes through labelOf, so for the same Desire its result matches DESIRE_LABEL,
         * DESIRE_NAME and DESIRE_TEXT.
         */
        @JvmField val DESIRE_TITLE = DispatchLambda(20)
        /**
         * Returns the label of an app.dating.Sexuality.
         */
        @JvmField val SEXUALITY_LABEL = DispatchLambda(21)
        /**
         * Returns the label of an app.dating.RelationshipStyle.
         */
        @JvmField val RELATIONSHIP_STYLE_LABEL = DispatchLambda(22)
        /**
         * Returns the label of an app.dating.RolePreference.
         */
        @JvmField val ROLE_PREFERENCE_LABEL = DispatchLambda(23)
        /**
         * Yields GridItemSpan(2) through span. In a two-column grid the item fills its row; with
         * four columns it takes half the row.
         */
        @JvmField val FULL_WIDTH_SPAN = DispatchLambda(24)
        /**
         * Same span of 2 as FULL_WIDTH_SPAN; only the instance differs, so the result is
         * identical.
         */
        @JvmField val FULL_WIDTH_HEADER_SPAN = DispatchLambda(25)
        /**
         * Falls into span's else branch, which also returns GridItemSpan(2).
         */
        @JvmField val FULL_WIDTH_FOOTER_SPAN = DispatchLambda(26)
        /**
         * Reaches labelOf through its own branch in invoke and returns the Desire's label like
         * kinds 10, 20 and 28.
         */
        @JvmField val DESIRE_NAME = DispatchLambda(27)
        /**
         * Also routed to labelOf. The result is the Desire's label, whatever the kind number.
         */
        @JvmField val DESIRE_TEXT = DispatchLambda(28)
        /**
         * Kind 29 has no branch of its own, so it shares the else path with any kind outside 0..28
         * given to the constructor.
         */
        @JvmField val LOADING_KEY = DispatchLambda(29)
    }

    /**
     * Each `as Definition<X>` is unchecked, which is why the file suppresses UNCHECKED_CAST. The
     * cast only sets the reified type Koin registers the definition under. Nothing here checks
     * that the factory really builds an X, so a mismatch shows up only when the instance is
     * resolved and used. single keeps one instance per Koin container; factory builds a new one on
     * every resolution.
     */
    private fun defineAppModule(module: Module) {
        // First entry of the app module. bind adds SessionManager as a second type for the same
        // single, so a lookup by SessionManager or by SessionManagerImpl gives one instance.
        module.single(definition = ModuleDefinition2.SESSION_MANAGER_IMPL as Definition<session.SessionManagerImpl>) bind session.SessionManager::class
        // Config, preferences and flags follow the same pattern: the Impl is built once and can
        // also be looked up through its interface.
        module.single(definition = DefinitionFactory.CONFIG_REPOSITORY_IMPL as Definition<config.ConfigRepositoryImpl>) bind config.ConfigRepository::class
        // defineModule's else branch also registers PreferencesRepositoryImpl under
        // settings.PreferencesRepository, from ModuleDefinitions instead of DefinitionFactory.
        // When both modules are loaded into one Koin application, which definition a lookup gets
        // depends on how Koin handles the repeated definition.
        module.single(definition = DefinitionFactory.PREFERENCES_REPOSITORY_IMPL as Definition<preferences.PreferencesRepositoryImpl>) bind settings.PreferencesRepository::class
        // FlagsRepositoryImpl under settings.FlagsRepository is likewise registered a second time
        // in defineModule's else branch.
        module.single(definition = DefinitionFactory2.FLAGS_REPOSITORY_IMPL as Definition<preferences.FlagsRepositoryImpl>) bind settings.FlagsRepository::class
        module.single(definition = DefinitionFactory2.FEATURE_TOGGLES_IMPL as Definition<feature.FeatureTogglesImpl>) bind feature.FeatureToggles::class
        // SessionStoreImpl comes from the session package but is exposed as
        // app.settings.SessionStore, so an injection point must ask for that exact interface.
        module.single(definition = DefinitionFactory2.SESSION_STORE_IMPL as Definition<session.SessionStoreImpl>) bind app.settings.SessionStore::class
        // The profile repositories come from three holder objects (InstanceDefinitions,
        // BindingDefinitions and ModuleDefinition). Where a Definition is held does not change how
        // Koin registers it.
        module.single(definition = InstanceDefinitions.PROFILE_REPOSITORY_IMPL as Definition<profile.ProfileRepositoryImpl>) bind profile.ProfileRepository::class
        module.single(definition = InstanceDefinitions.PHOTO_REPOSITORY_IMPL as Definition<profile.PhotoRepositoryImpl>) bind profile.PhotoRepository::class
        module.single(definition = InstanceDefinitions.BIO_REPOSITORY_IMPL as Definition<profile.BioRepositoryImpl>) bind profile.BioRepository::class
        module.single(definition = BindingDefinitions.INTEREST_REPOSITORY_IMPL as Definition<profile.InterestRepositoryImpl>) bind profile.InterestRepository::class
        module.single(definition = BindingDefinitions.DISTANCE_REPOSITORY_IMPL as Definition<profile.DistanceRepositoryImpl>) bind profile.DistanceRepository::class
        module.single(definition = ModuleDefinition.VERIFICATION_REPOSITORY_IMPL as Definition<profile.VerificationRepositoryImpl>) bind profile.VerificationRepository::class
        module.single(definition = ModuleDefinition.PROMPT_REPOSITORY_IMPL as Definition<profile.PromptRepositoryImpl>) bind profile.PromptRepository::class
        // SyncState has no bind, so it resolves only by its own class.
        module.single(definition = ModuleDefinition.SYNC_STATE as Definition<sync.SyncState>)
        // binds registers this one instance under each listed type as well as under
        // SyncCoordinatorImpl, so all of those lookups share the same object.
        module.single(definition = ModuleDefinition2.SYNC_COORDINATOR_IMPL as Definition<sync.SyncCoordinatorImpl>) binds arrayOf(sync.SyncCoordinator::class, CoroutineScope::class)
        module.single(definition = ModuleDefinition2.SYNC_SCHEDULER_IMPL as Definition<sync.SyncSchedulerImpl>) bind sync.SyncScheduler::class
        // FileStorage, ImageCache, ImageCompressor and UploadQueue are all registered without a
        // bind, each resolving only by its concrete class.
        module.single(definition = ModuleDefinition2.FILE_STORAGE as Definition<storage.FileStorage>)
        module.single(definition = ModuleDefinition2.IMAGE_CACHE as Definition<storage.ImageCache>)
        module.single(definition = ModuleDefinition2.IMAGE_COMPRESSOR as Definition<storage.ImageCompressor>)
        module.single(definition = DefinitionFactory.UPLOAD_QUEUE as Definition<storage.UploadQueue>)
        // EventSink is bound by several singles here and below, and getAll<EventSink>() returns
        // every one of them. Dropping a bind removes that sink from such lists. The same holds for
        // CoroutineScope, lifecycle.Clearable and usecase.UseCase.
        module.single(definition = DefinitionFactory.LOG_EVENT_SINK as Definition<events.LogEventSink>) bind events.EventSink::class
        module.single(definition = DefinitionFactory.CONSOLE_EVENT_SINK as Definition<events.ConsoleEventSink>) bind events.EventSink::class
        // EventBusImpl binds only EventBus, not EventSink, so it is not among the results of
        // getAll<EventSink>().
        module.single(definition = DefinitionFactory.EVENT_BUS_IMPL as Definition<events.EventBusImpl>) bind events.EventBus::class
        module.single(definition = DefinitionFactory.DEVICE_INFO_IMPL as Definition<device.DeviceInfoImpl>) bind device.DeviceInfo::class
        // binds adds both types in one call. The single ChatConnectionImpl is then also one of the
        // entries returned by getAll<CoroutineScope>().
        module.single(definition = DefinitionFactory.CHAT_CONNECTION_IMPL as Definition<chat.ChatConnectionImpl>) binds arrayOf(chat.ChatConnection::class, CoroutineScope::class)
        module.single(definition = DefinitionFactory.CHAT_UNREAD_TRACKER_IMPL as Definition<chat.ChatUnreadTrackerImpl>) bind chat.ChatUnreadTracker::class
        module.single(definition = DefinitionFactory.APPLICATION_SCOPE as Definition<scope.ApplicationScope>) bind CoroutineScope::class
        // DispatcherProvider and LaunchCounter have no bind, so only their concrete classes
        // resolve.
        module.single(definition = DefinitionFactory.DISPATCHER_PROVIDER as Definition<scope.DispatcherProvider>)
        module.single(definition = DefinitionFactory.LAUNCH_COUNTER as Definition<launch.LaunchCounter>)
        module.single(definition = DefinitionFactory.APP_STATE_REPOSITORY_IMPL as Definition<launch.AppStateRepositoryImpl>) bind app.state.AppStateRepository::class
        module.single(definition = DefinitionFactory.USER_REPOSITORY_IMPL as Definition<app.account.UserRepositoryImpl>) bind repository.UserRepository::class
        module.single(definition = DefinitionFactory.MATCH_REPOSITORY_IMPL as Definition<repository.MatchRepositoryImpl>) bind repository.MatchRepository::class
        // LikeRepositoryImpl is exposed as app.account.LikeRepository, a package apart from its
        // Impl; the interface asked for must be that one.
        module.single(definition = DefinitionFactory.LIKE_REPOSITORY_IMPL as Definition<repository.LikeRepositoryImpl>) bind app.account.LikeRepository::class
        module.single(definition = DefinitionFactory.SEARCH_REPOSITORY_IMPL as Definition<repository.SearchRepositoryImpl>) bind app.account.SearchRepository::class
        module.single(definition = DefinitionFactory.REPORT_REPOSITORY_IMPL as Definition<repository.ReportRepositoryImpl>) bind repository.ReportRepository::class
        module.single(definition = DefinitionFactory.BLOCK_REPOSITORY_IMPL as Definition<repository.BlockRepositoryImpl>) bind repository.BlockRepository::class
        module.single(definition = DefinitionFactory.PARTNER_REPOSITORY_IMPL as Definition<app.account.PartnerRepositoryImpl>) bind app.account.PartnerRepository::class
        module.single(definition = DefinitionFactory.NOMENCLATURE_REPOSITORY_IMPL as Definition<app.account.NomenclatureRepositoryImpl>) bind repository.NomenclatureRepository::class
        module.single(definition = DefinitionFactory.NOTIFICATION_REPOSITORY_IMPL as Definition<repository.NotificationRepositoryImpl>) bind repository.NotificationRepository::class
        module.single(definition = DefinitionFactory.SUBSCRIPTION_REPOSITORY_IMPL as Definition<repository.SubscriptionRepositoryImpl>) bind repository.SubscriptionRepository::class
        // Counting LogEventSink and ConsoleEventSink, this line and the five after it make eight
        // singles in defineAppModule bound to EventSink.
        module.single(definition = DefinitionFactory.TRACKING_EVENT_SINK as Definition<tracking.TrackingEventSink>) bind events.EventSink::class
        module.single(definition = DefinitionFactory.ATTRIBUTION_EVENT_SINK as Definition<tracking.AttributionEventSink>) bind events.EventSink::class
        // The purchase, screen, session and realtime sinks each bind both EventSink and
        // CoroutineScope, so each one shows up in both getAll lists as the same instance.
        module.single(definition = DefinitionFactory.PURCHASE_EVENT_SINK as Definition<tracking.PurchaseEventSink>) binds arrayOf(events.EventSink::class, CoroutineScope::class)
        module.single(definition = DefinitionFactory.SCREEN_EVENT_SINK as Definition<tracking.ScreenEventSink>) binds arrayOf(events.EventSink::class, CoroutineScope::class)
        module.single(definition = DefinitionFactory.SESSION_EVENT_SINK as Definition<tracking.SessionEventSink>) binds arrayOf(events.EventSink::class, CoroutineScope::class)
        module.single(definition = DefinitionFactory.REALTIME_EVENT_SINK as Definition<realtime.RealtimeEventSink>) binds arrayOf(events.EventSink::class, CoroutineScope::class)
        // DataCleaner is the first of six singles here bound to lifecycle.Clearable. The others
        // are AnalyticsSession, SubscriptionWatcher, LikeFilterStateImpl, SearchSession and
        // OnboardingSession.
        module.single(definition = DefinitionFactory.DATA_CLEANER as Definition<cleanup.DataCleaner>) bind lifecycle.Clearable::class
        // LocationScope is one of thirteen singles in this method bound to CoroutineScope. The
        // MatchSessionImpl factory near the end adds one more registration, which builds a new
        // instance each time it is resolved.
        module.single(definition = DefinitionFactory2.LOCATION_SCOPE as Definition<location.LocationScope>) bind CoroutineScope::class
        module.single(definition = DefinitionFactory2.BILLING_CLIENT_IMPL as Definition<payment.BillingClientImpl>) bind payment.BillingClient::class
        module.single(definition = DefinitionFactory2.PURCHASE_STORE_IMPL as Definition<payment.PurchaseStoreImpl>) bind payment.PurchaseStore::class
        module.single(definition = DefinitionFactory2.PRODUCT_CATALOG_IMPL as Definition<payment.ProductCatalogImpl>) bind payment.ProductCatalog::class
        module.single(definition = DefinitionFactory2.ENTITLEMENT_CHECKER_IMPL as Definition<payment.EntitlementCheckerImpl>) bind payment.EntitlementChecker::class
        module.single(definition = DefinitionFactory2.PUSH_TOKEN_MANAGER_IMPL as Definition<notification.PushTokenManagerImpl>) bind notification.PushTokenManager::class
        module.single(definition = DefinitionFactory2.MEDIA_PICKER_IMPL as Definition<media.MediaPickerImpl>) bind media.MediaPicker::class
        // AnalyticsSession binds two extra types at once, so a CoroutineScope lookup and a
        // Clearable lookup reach the same object.
        module.single(definition = DefinitionFactory2.ANALYTICS_SESSION as Definition<analytics.AnalyticsSession>) binds arrayOf(CoroutineScope::class, lifecycle.Clearable::class)
        module.single(definition = DefinitionFactory2.APP_STATE_SCOPE as Definition<appstate.AppStateScope>) bind CoroutineScope::class
        module.single(definition = DefinitionFactory2.SUBSCRIPTION_WATCHER as Definition<subscription.SubscriptionWatcher>) binds arrayOf(CoroutineScope::class, lifecycle.Clearable::class)
        module.single(definition = DefinitionFactory2.BOOST_MANAGER_IMPL as Definition<boost.BoostManagerImpl>) bind boost.BoostManager::class
        // Lookups through LikeFilterState and through Clearable share this one LikeFilterStateImpl
        // instance.
        module.single(definition = DefinitionFactory2.LIKE_FILTER_STATE_IMPL as Definition<filter.LikeFilterStateImpl>) binds arrayOf(filter.LikeFilterState::class, lifecycle.Clearable::class)
        module.single(definition = DefinitionFactory2.LIKE_COUNTER_IMPL as Definition<like.LikeCounterImpl>) bind like.LikeCounter::class
        module.single(definition = DefinitionFactory2.MATCH_NOTIFIER_IMPL as Definition<match.MatchNotifierImpl>) bind match.MatchNotifier::class
        module.single(definition = DefinitionFactory2.SEARCH_SESSION as Definition<search.SearchSession>) binds arrayOf(CoroutineScope::class, lifecycle.Clearable::class)
        module.single(definition = DefinitionFactory2.ONBOARDING_SESSION as Definition<onboarding.OnboardingSession>) binds arrayOf(CoroutineScope::class, lifecycle.Clearable::class)
        // From here on the definitions are factories, so each injection gets a fresh instance.
        // Those bound to UseCase also appear in getAll<UseCase>().
        module.factory(definition = DefinitionFactory2.SIGN_IN_USE_CASE as Definition<auth.SignInUseCase>) bind usecase.UseCase::class
        // SignOut and RefreshToken join SignIn in getAll<UseCase>(). Because these are factories,
        // each getAll call builds fresh instances of them.
        module.factory(definition = DefinitionFactory2.SIGN_OUT_USE_CASE as Definition<auth.SignOutUseCase>) bind usecase.UseCase::class
        module.factory(definition = DefinitionFactory2.REFRESH_TOKEN_USE_CASE as Definition<auth.RefreshTokenUseCase>) bind usecase.UseCase::class
        // DeleteAccountUseCase has no UseCase bind, so getAll<UseCase>() leaves it out.
        module.factory(definition = DefinitionFactory2.DELETE_ACCOUNT_USE_CASE as Definition<auth.DeleteAccountUseCase>)
        // GetUserUseCase also has no bind and is reachable only as app.partner.GetUserUseCase.
        module.factory(definition = DefinitionFactory2.GET_USER_USE_CASE as Definition<app.partner.GetUserUseCase>)
        module.factory(definition = DefinitionFactory2.UPDATE_USER_USE_CASE as Definition<user.UpdateUserUseCase>) bind usecase.UseCase::class
        module.factory(definition = DefinitionFactory2.INVITE_PARTNER_USE_CASE as Definition<app.partner.InvitePartnerUseCase>) bind usecase.UseCase::class
        module.factory(definition = DefinitionFactory2.CONFIRM_PARTNER_USE_CASE as Definition<app.partner.ConfirmPartnerUseCase>) bind usecase.UseCase::class
        module.factory(definition = DefinitionFactory2.REMOVE_PARTNER_USE_CASE as Definition<app.partner.RemovePartnerUseCase>) bind usecase.UseCase::class
        module.factory(definition = DefinitionFactory2.GET_PARTNER_USE_CASE as Definition<app.partner.GetPartnerUseCase>) bind usecase.UseCase::class
        // The constant is named PARTNER_STATUS_USE_CASE, but Koin keys the definition by the cast
        // type, so injection must ask for app.partner.CreatePartnerDeepLinkUseCase.
        module.factory(definition = DefinitionFactory2.PARTNER_STATUS_USE_CASE as Definition<app.partner.CreatePartnerDeepLinkUseCase>) bind usecase.UseCase::class
        // LoadLikesUseCase is registered without a bind and resolves only by its own class.
        module.factory(definition = InstanceDefinitions.LOAD_LIKES_USE_CASE as Definition<app.likes.LoadLikesUseCase>)
        module.factory(definition = InstanceDefinitions.LIKE_USER_USE_CASE as Definition<app.chat.LikeUserUseCase>) bind usecase.UseCase::class
        module.factory(definition = InstanceDefinitions.DISLIKE_USER_USE_CASE as Definition<app.chat.DislikeUserUseCase>)
        module.factory(definition = InstanceDefinitions.REVERT_DISLIKE_USE_CASE as Definition<likes.RevertDislikeUseCase>) bind usecase.UseCase::class
        // Registered under app.likes.GetMatchedUsersUseCase, the type in the cast, not under a
        // type matching the constant's name.
        module.factory(definition = InstanceDefinitions.UPDATE_LIKES_USE_CASE as Definition<app.likes.GetMatchedUsersUseCase>)
        module.factory(definition = InstanceDefinitions.LIKES_COUNT_USE_CASE as Definition<likes.LikesCountUseCase>)
        module.factory(definition = InstanceDefinitions.OPEN_CHAT_USE_CASE as Definition<app.likes.OpenChatUseCase>) bind usecase.UseCase::class
        module.factory(definition = InstanceDefinitions.UPDATE_DESIRES_USE_CASE as Definition<interest.UpdateDesiresUseCase>) bind usecase.UseCase::class
        module.factory(definition = InstanceDefinitions.UPDATE_SEXUALITY_USE_CASE as Definition<app.onboarding.UpdateSexualityUseCase>) bind usecase.UseCase::class
        module.factory(definition = InstanceDefinitions.UPDATE_INTENTIONS_USE_CASE as Definition<interest.UpdateIntentionsUseCase>) bind usecase.UseCase::class
        module.factory(definition = InstanceDefinitions.UPDATE_RELATIONSHIP_STYLES_USE_CASE as Definition<app.likefilter.UpdateRelationshipStylesUseCase>) bind usecase.UseCase::class
        module.factory(definition = InstanceDefinitions.UPDATE_ROLE_PREFERENCES_USE_CASE as Definition<interest.UpdateRolePreferencesUseCase>) bind usecase.UseCase::class
        module.factory(definition = InstanceDefinitions.UPDATE_COMPOSITIONS_USE_CASE as Definition<interest.UpdateCompositionsUseCase>) bind usecase.UseCase::class
        module.factory(definition = InstanceDefinitions.UPDATE_AGE_RANGE_USE_CASE as Definition<app.search.update.UpdateAgeRangeUseCase>) bind usecase.UseCase::class
        module.factory(definition = InstanceDefinitions.UPDATE_DISTANCE_USE_CASE as Definition<interest.UpdateDistanceUseCase>) bind usecase.UseCase::class
        module.factory(definition = InstanceDefinitions.UPDATE_GENDER_USE_CASE as Definition<interest.UpdateGenderUseCase>) bind usecase.UseCase::class
        // LoadNomenclatureUseCase has no bind, while the Get and Refresh nomenclature use cases
        // below it do.
        module.factory(definition = InstanceDefinitions.LOAD_NOMENCLATURE_USE_CASE as Definition<app.likefilter.LoadNomenclatureUseCase>)
        module.factory(definition = InstanceDefinitions.GET_NOMENCLATURE_USE_CASE as Definition<nomenclature.GetNomenclatureUseCase>) bind usecase.UseCase::class
        module.factory(definition = InstanceDefinitions.REFRESH_NOMENCLATURE_USE_CASE as Definition<nomenclature.RefreshNomenclatureUseCase>) bind usecase.UseCase::class
        // ReportUserUseCase is registered without a bind.
        module.factory(definition = InstanceDefinitions.REPORT_USER_USE_CASE as Definition<app.partner.ReportUserUseCase>)
        module.factory(definition = InstanceDefinitions.UPLOAD_PHOTO_USE_CASE as Definition<photo.UploadPhotoUseCase>) bind usecase.UseCase::class
        module.factory(definition = InstanceDefinitions.DELETE_PHOTO_USE_CASE as Definition<photo.DeletePhotoUseCase>) bind usecase.UseCase::class
        module.factory(definition = InstanceDefinitions.REORDER_PHOTOS_USE_CASE as Definition<photo.ReorderPhotosUseCase>) bind usecase.UseCase::class
        module.factory(definition = InstanceDefinitions.GET_ACCOUNT_USE_CASE as Definition<account.GetAccountUseCase>) bind usecase.UseCase::class
        module.factory(definition = InstanceDefinitions.OBSERVE_ACCOUNT_USE_CASE as Definition<account.ObserveAccountUseCase>)
        // Only some Save use cases bind UseCase: SaveName, SaveBirthDate, SaveBio and SaveHeight
        // resolve only by their own classes.
        module.factory(definition = BindingDefinitions.SAVE_NAME_USE_CASE as Definition<account.SaveNameUseCase>)
        module.factory(definition = BindingDefinitions.SAVE_BIRTH_DATE_USE_CASE as Definition<app.onboarding.SaveBirthDateUseCase>)
        module.factory(definition = BindingDefinitions.SAVE_GENDER_USE_CASE as Definition<account.SaveGenderUseCase>) bind usecase.UseCase::class
        module.factory(definition = BindingDefinitions.SAVE_BIO_USE_CASE as Definition<account.SaveBioUseCase>)
        module.factory(definition = BindingDefinitions.SAVE_HEIGHT_USE_CASE as Definition<account.SaveHeightUseCase>)
        module.factory(definition = BindingDefinitions.SAVE_JOB_USE_CASE as Definition<account.SaveJobUseCase>) bind usecase.UseCase::class
        module.factory(definition = BindingDefinitions.SAVE_EDUCATION_USE_CASE as Definition<account.SaveEducationUseCase>) bind usecase.UseCase::class
        module.factory(definition = BindingDefinitions.SAVE_LANGUAGES_USE_CASE as Definition<account.SaveLanguagesUseCase>) bind usecase.UseCase::class
        module.factory(definition = BindingDefinitions.SAVE_PRONOUNS_USE_CASE as Definition<account.SavePronounsUseCase>) bind usecase.UseCase::class
        module.factory(definition = BindingDefinitions.SAVE_ZODIAC_USE_CASE as Definition<account.SaveZodiacUseCase>) bind usecase.UseCase::class
        module.factory(definition = BindingDefinitions.SAVE_PETS_USE_CASE as Definition<account.SavePetsUseCase>) bind usecase.UseCase::class
        module.factory(definition = BindingDefinitions.SAVE_SMOKING_USE_CASE as Definition<account.SaveSmokingUseCase>) bind usecase.UseCase::class
        module.factory(definition = BindingDefinitions.SAVE_DRINKING_USE_CASE as Definition<account.SaveDrinkingUseCase>) bind usecase.UseCase::class
        module.factory(definition = BindingDefinitions.SAVE_RELIGION_USE_CASE as Definition<account.SaveReligionUseCase>) bind usecase.UseCase::class
        module.factory(definition = BindingDefinitions.SAVE_POLITICS_USE_CASE as Definition<account.SavePoliticsUseCase>) bind usecase.UseCase::class
        module.factory(definition = BindingDefinitions.SAVE_CHILDREN_USE_CASE as Definition<account.SaveChildrenUseCase>) bind usecase.UseCase::class
        module.factory(definition = BindingDefinitions.SAVE_HOMETOWN_USE_CASE as Definition<account.SaveHometownUseCase>) bind usecase.UseCase::class
        module.factory(definition = BindingDefinitions.SAVE_ETHNICITY_USE_CASE as Definition<account.SaveEthnicityUseCase>) bind usecase.UseCase::class
        module.factory(definition = BindingDefinitions.SAVE_PHOTOS_USE_CASE as Definition<account.SavePhotosUseCase>) bind usecase.UseCase::class
        module.factory(definition = BindingDefinitions.SAVE_PROMPTS_USE_CASE as Definition<account.SavePromptsUseCase>) bind usecase.UseCase::class
        module.factory(definition = BindingDefinitions.SAVE_VISIBILITY_USE_CASE as Definition<account.SaveVisibilityUseCase>) bind usecase.UseCase::class
        module.factory(definition = BindingDefinitions.SAVE_EMAIL_USE_CASE as Definition<account.SaveEmailUseCase>) bind usecase.UseCase::class
        module.factory(definition = BindingDefinitions.SAVE_PHONE_USE_CASE as Definition<account.SavePhoneUseCase>) bind usecase.UseCase::class
        module.factory(definition = BindingDefinitions.LOAD_CHATS_USE_CASE as Definition<chatlist.LoadChatsUseCase>) bind usecase.UseCase::class
        // ObserveChatsUseCase has no bind. The chat-list factories after it, through
        // SendMessageUseCase, all bind UseCase.
        module.factory(definition = ModuleDefinition.OBSERVE_CHATS_USE_CASE as Definition<chatlist.ObserveChatsUseCase>)
        module.factory(definition = ModuleDefinition.MARK_CHAT_READ_USE_CASE as Definition<chatlist.MarkChatReadUseCase>) bind usecase.UseCase::class
        module.factory(definition = ModuleDefinition.ARCHIVE_CHAT_USE_CASE as Definition<chatlist.ArchiveChatUseCase>) bind usecase.UseCase::class
        module.factory(definition = ModuleDefinition.DELETE_CHAT_USE_CASE as Definition<chatlist.DeleteChatUseCase>) bind usecase.UseCase::class
        module.factory(definition = ModuleDefinition.MUTE_CHAT_USE_CASE as Definition<chatlist.MuteChatUseCase>) bind usecase.UseCase::class
        module.factory(definition = ModuleDefinition.PIN_CHAT_USE_CASE as Definition<chatlist.PinChatUseCase>) bind usecase.UseCase::class
        module.factory(definition = ModuleDefinition.BLOCK_CHAT_USE_CASE as Definition<chatlist.BlockChatUseCase>) bind usecase.UseCase::class
        module.factory(definition = ModuleDefinition.SEND_MESSAGE_USE_CASE as Definition<chatlist.SendMessageUseCase>) bind usecase.UseCase::class
        module.factory(definition = ModuleDefinition.START_REGISTRATION_USE_CASE as Definition<registration.StartRegistrationUseCase>) bind usecase.UseCase::class
        // VerifyPhoneUseCase is registered without a bind, unlike the registration use cases
        // around it.
        module.factory(definition = ModuleDefinition.VERIFY_PHONE_USE_CASE as Definition<registration.VerifyPhoneUseCase>)
        module.factory(definition = ModuleDefinition.REQUEST_CODE_USE_CASE as Definition<registration.RequestCodeUseCase>) bind usecase.UseCase::class
        // Registered as app.onboarding.UpdateBioUseCase despite the constant's name, so that class
        // is the lookup key.
        module.factory(definition = ModuleDefinition.SUBMIT_REGISTRATION_USE_CASE as Definition<app.onboarding.UpdateBioUseCase>) bind usecase.UseCase::class
        module.factory(definition = ModuleDefinition.FINISH_REGISTRATION_USE_CASE as Definition<registration.FinishRegistrationUseCase>) bind usecase.UseCase::class
        module.factory(definition = ModuleDefinition.GET_PREFERENCES_USE_CASE as Definition<preference.GetPreferencesUseCase>) bind usecase.UseCase::class
        module.factory(definition = ModuleDefinition.OBSERVE_PREFERENCES_USE_CASE as Definition<preference.ObservePreferencesUseCase>) bind usecase.UseCase::class
        module.factory(definition = ModuleDefinition.UPDATE_PREFERENCES_USE_CASE as Definition<preference.UpdatePreferencesUseCase>) bind usecase.UseCase::class
        // ResetPreferencesUseCase and SyncPreferencesUseCase are registered without a bind.
        module.factory(definition = ModuleDefinition.RESET_PREFERENCES_USE_CASE as Definition<preference.ResetPreferencesUseCase>)
        module.factory(definition = ModuleDefinition.SYNC_PREFERENCES_USE_CASE as Definition<preference.SyncPreferencesUseCase>)
        module.factory(definition = ModuleDefinition.UPDATE_NOTIFICATION_PREFERENCES_USE_CASE as Definition<preference.UpdateNotificationPreferencesUseCase>) bind usecase.UseCase::class
        // GetNotificationPreferencesUseCase, GetPrivacyPreferencesUseCase and both language
        // preference use cases have no bind, while the update use cases for notifications and
        // privacy do.
        module.factory(definition = ModuleDefinition.GET_NOTIFICATION_PREFERENCES_USE_CASE as Definition<preference.GetNotificationPreferencesUseCase>)
        module.factory(definition = ModuleDefinition.UPDATE_PRIVACY_PREFERENCES_USE_CASE as Definition<preference.UpdatePrivacyPreferencesUseCase>) bind usecase.UseCase::class
        module.factory(definition = ModuleDefinition.GET_PRIVACY_PREFERENCES_USE_CASE as Definition<preference.GetPrivacyPreferencesUseCase>)
        module.factory(definition = ModuleDefinition.UPDATE_LANGUAGE_PREFERENCE_USE_CASE as Definition<preference.UpdateLanguagePreferenceUseCase>)
        module.factory(definition = ModuleDefinition.GET_LANGUAGE_PREFERENCE_USE_CASE as Definition<preference.GetLanguagePreferenceUseCase>)
        module.factory(definition = ModuleDefinition.UPDATE_THEME_PREFERENCE_USE_CASE as Definition<preference.UpdateThemePreferenceUseCase>) bind usecase.UseCase::class
        module.factory(definition = ModuleDefinition.GET_THEME_PREFERENCE_USE_CASE as Definition<preference.GetThemePreferenceUseCase>) bind usecase.UseCase::class
        module.factory(definition = ModuleDefinition.UPDATE_UNITS_PREFERENCE_USE_CASE as Definition<preference.UpdateUnitsPreferenceUseCase>) bind usecase.UseCase::class
        // From here the definitions come from ModuleDefinition2 instead of ModuleDefinition; the
        // holder does not affect registration.
        module.factory(definition = ModuleDefinition2.GET_UNITS_PREFERENCE_USE_CASE as Definition<preference.GetUnitsPreferenceUseCase>) bind usecase.UseCase::class
        module.factory(definition = ModuleDefinition2.UPDATE_SOUND_PREFERENCE_USE_CASE as Definition<preference.UpdateSoundPreferenceUseCase>) bind usecase.UseCase::class
        module.factory(definition = ModuleDefinition2.GET_SOUND_PREFERENCE_USE_CASE as Definition<preference.GetSoundPreferenceUseCase>) bind usecase.UseCase::class
        module.factory(definition = ModuleDefinition2.UPDATE_VIBRATION_PREFERENCE_USE_CASE as Definition<preference.UpdateVibrationPreferenceUseCase>) bind usecase.UseCase::class
        module.factory(definition = ModuleDefinition2.GET_VIBRATION_PREFERENCE_USE_CASE as Definition<preference.GetVibrationPreferenceUseCase>) bind usecase.UseCase::class
        module.factory(definition = ModuleDefinition2.CLEAR_PREFERENCES_USE_CASE as Definition<preference.ClearPreferencesUseCase>) bind usecase.UseCase::class
        // LoadProfilesUseCase and ObserveProfilesUseCase have no bind. The discovery use cases
        // from SkipProfile to ClearProfiles all bind UseCase.
        module.factory(definition = ModuleDefinition2.LOAD_PROFILES_USE_CASE as Definition<discovery.LoadProfilesUseCase>)
        module.factory(definition = ModuleDefinition2.OBSERVE_PROFILES_USE_CASE as Definition<discovery.ObserveProfilesUseCase>)
        module.factory(definition = ModuleDefinition2.SKIP_PROFILE_USE_CASE as Definition<discovery.SkipProfileUseCase>) bind usecase.UseCase::class
        module.factory(definition = ModuleDefinition2.REWIND_PROFILE_USE_CASE as Definition<discovery.RewindProfileUseCase>) bind usecase.UseCase::class
        module.factory(definition = ModuleDefinition2.SUPER_LIKE_PROFILE_USE_CASE as Definition<discovery.SuperLikeProfileUseCase>) bind usecase.UseCase::class
        module.factory(definition = ModuleDefinition2.REPORT_PROFILE_USE_CASE as Definition<discovery.ReportProfileUseCase>) bind usecase.UseCase::class
        module.factory(definition = ModuleDefinition2.HIDE_PROFILE_USE_CASE as Definition<discovery.HideProfileUseCase>) bind usecase.UseCase::class
        module.factory(definition = ModuleDefinition2.SHARE_PROFILE_USE_CASE as Definition<discovery.ShareProfileUseCase>) bind usecase.UseCase::class
        module.factory(definition = ModuleDefinition2.VIEW_PROFILE_USE_CASE as Definition<discovery.ViewProfileUseCase>) bind usecase.UseCase::class
        module.factory(definition = ModuleDefinition2.REFRESH_PROFILES_USE_CASE as Definition<discovery.RefreshProfilesUseCase>) bind usecase.UseCase::class
        module.factory(definition = ModuleDefinition2.BOOST_PROFILE_USE_CASE as Definition<discovery.BoostProfileUseCase>) bind usecase.UseCase::class
        module.factory(definition = ModuleDefinition2.FILTER_PROFILES_USE_CASE as Definition<discovery.FilterProfilesUseCase>) bind usecase.UseCase::class
        module.factory(definition = ModuleDefinition2.SORT_PROFILES_USE_CASE as Definition<discovery.SortProfilesUseCase>) bind usecase.UseCase::class
        module.factory(definition = ModuleDefinition2.PREFETCH_PROFILES_USE_CASE as Definition<discovery.PrefetchProfilesUseCase>) bind usecase.UseCase::class
        module.factory(definition = ModuleDefinition2.COUNT_PROFILES_USE_CASE as Definition<discovery.CountProfilesUseCase>) bind usecase.UseCase::class
        module.factory(definition = ModuleDefinition2.CLEAR_PROFILES_USE_CASE as Definition<discovery.ClearProfilesUseCase>) bind usecase.UseCase::class
        // As a factory, every resolution yields a separate MatchSessionImpl, including a
        // resolution made through CoroutineScope.
        module.factory(definition = ModuleDefinition2.MATCH_SESSION_IMPL as Definition<match.MatchSessionImpl>) binds arrayOf(match.MatchSession::class, CoroutineScope::class)
        // SendFeedbackUseCase closes the app module as a factory with no extra type.
        module.factory(definition = ModuleDefinition2.SEND_FEEDBACK_USE_CASE as Definition<feedback.SendFeedbackUseCase>)
    }

    /**
     * Easing over progress t in 0..1; both endpoints map to themselves. Any other kind, such as 11
     * (LINEAR), returns t unchanged.
     */
    fun ease(value: Float): Float = when (kind) {
        // Quintic ease-in: t = 0.5 gives 0.03125, so motion starts slowly.
        3 -> value * value * value * value * value
        4 -> {
            val one = 1f
            // Input outside 0..1 is not clamped. For example, t = 2 gives inverse = -1 and a
            // result of 1 - 1 = 0, and kind 3 turns t = -1 into -1.
            val inverse = one - value
            // Quartic ease-out, 1 - (1 - t)^4: t = 0.5 gives 1 - 0.0625 = 0.9375, so motion ends
            // slowly.
            one - inverse * inverse * inverse * inverse
        }
        else -> value
    }

    /**
     * Every branch returns item.label, so the kind does not change the result.
     */
    fun labelOf(item: app.dating.Desire): String = when (kind) {
        20 -> item.label
        27 -> item.label
        else -> item.label
    }

    /**
     * Kinds 6 and 9 both call this. Kind 6 adds the app definitions; every other kind, in practice
     * 9, adds the definitions in the else branch.
     */
    fun defineModule(module: Module) {
        when (kind) {
            6 -> {
                defineAppModule(module)
                return
            }
            else -> {
                // CrashReporter and AppsFlyerLib are registered under their own classes only.
                // Being singles, the instance each factory returns is kept for the container's
                // lifetime.
                module.single(definition = ModuleDefinitions.CRASH_REPORTER as Definition<crash.CrashReporter>)
                module.single(definition = ModuleDefinitions.APPS_FLYER_LIB as Definition<AppsFlyerLib>)
                // From here most entries also bind an interface, so the interface lookup and the
                // Impl lookup share one instance.
                module.single(definition = ModuleDefinitions.SESSION_DATA_SOURCE_IMPL as Definition<datastore.SessionDataSourceImpl>) bind session.SessionDataSource::class
                module.single(definition = ModuleDefinitions.ANALYTICS_CLIENT_IMPL as Definition<analyticsclient.AnalyticsClientImpl>) bind analytics.AnalyticsClient::class
                module.single(definition = ModuleDefinitions.API_CLIENT_IMPL as Definition<network.ApiClientImpl>) bind client.ApiClient::class
                module.single(definition = ModuleDefinitions.DATABASE_IMPL as Definition<database.DatabaseImpl>) bind database.Database::class
                module.single(definition = ModuleDefinitions.USER_API_IMPL as Definition<network.UserApiImpl>) bind user.UserApi::class
                module.single(definition = ModuleDefinitions.LOCATION_PROVIDER_IMPL as Definition<local.LocationProviderImpl>) bind location.LocationProvider::class
                module.single(definition = ModuleDefinitions.LOCATION_PERMISSION_CHECKER_IMPL as Definition<local.LocationPermissionCheckerImpl>) bind location.LocationPermissionChecker::class
                module.single(definition = ModuleDefinitions.APP_STATE_STORE_IMPL as Definition<stores.AppStateStoreImpl>) bind appstate.AppStateStore::class
                module.single(definition = ModuleDefinitions.APP_STATE_CACHE_IMPL as Definition<stores.AppStateCacheImpl>) bind appstate.AppStateCache::class
                module.single(definition = ModuleDefinitions.LOCAL_PREFERENCES_IMPL as Definition<local.LocalPreferencesImpl>) bind preferences.LocalPreferences::class
                // JsonFormat has no bind and resolves only as serialization.JsonFormat.
                module.single(definition = ModuleDefinitions.JSON_FORMAT as Definition<serialization.JsonFormat>)
                module.single(definition = ModuleDefinitions.PAYMENT_PREFERENCES_IMPL as Definition<local.PaymentPreferencesImpl>) bind payment.PaymentPreferences::class
                module.single(definition = ModuleDefinitions.REMOTE_CONFIG_IMPL as Definition<remote.RemoteConfigImpl>) bind remoteconfig.RemoteConfig::class
                module.single(definition = ModuleDefinitions.FEATURE_FLAGS_IMPL as Definition<remote.FeatureFlagsImpl>) bind remoteconfig.FeatureFlags::class
                module.single(definition = ModuleDefinitions.CHAT_DATA_SOURCE_IMPL as Definition<so.nymph.android.data.ChatDataSourceImpl>) bind chat.ChatDataSource::class
                module.single(definition = ModuleDefinitions.MEMORY_CACHE_IMPL as Definition<cache.MemoryCacheImpl>) bind cache.MemoryCache::class
                // The same two repository types are registered in defineAppModule from
                // DefinitionFactory and DefinitionFactory2. Loading both modules puts two
                // definitions under each type.
                module.single(definition = ModuleDefinitions.PREFERENCES_REPOSITORY_IMPL as Definition<preferences.PreferencesRepositoryImpl>) bind settings.PreferencesRepository::class
                module.single(definition = ModuleDefinitions.FLAGS_REPOSITORY_IMPL as Definition<preferences.FlagsRepositoryImpl>) bind settings.FlagsRepository::class
                // Three interceptors bind http.RequestInterceptor, so getAll<RequestInterceptor>()
                // returns the auth, header and error interceptors together.
                module.single(definition = ModuleDefinitions.AUTH_INTERCEPTOR as Definition<api.AuthInterceptor>) bind http.RequestInterceptor::class
                module.single(definition = ModuleDefinitions.HEADER_INTERCEPTOR as Definition<api.HeaderInterceptor>) bind http.RequestInterceptor::class
                module.single(definition = ModuleDefinitions.ERROR_INTERCEPTOR as Definition<api.ErrorInterceptor>) bind http.RequestInterceptor::class
                // MigrationRunner is bound to migration.Migration, making it one of the results of
                // getAll<Migration>().
                module.single(definition = ModuleDefinitions.MIGRATION_RUNNER as Definition<so.nymph.android.data.MigrationRunner>) bind migration.Migration::class
                return
            }
        }
    }

    /**
     * Any kind without its own branch, LOADING_KEY (29) included, runs the final else branch. That
     * branch requires a Number and returns "loading" for every input.
     */
    override fun invoke(p1: Any?): Any? {
        val kind = kind
        // For example, LINEAR given the String "0.5" throws in its cast, while given the Double
        // 0.5 it returns 0.5f.
        return when (kind) {
            0 -> {
                // Only a Map.Entry is accepted. A Pair is not an entry and throws.
                val entry = p1 as Map.Entry<*, *>
                // A key that is not a String fails this cast with ClassCastException. A null key
                // passes and prints as "null=...".
                val key = entry.key as String?
                val value = entry.value
                // Arrays go through contentToString so the text lists their elements. For example,
                // an IntArray of 1 and 2 gives "key=[1, 2]" instead of an identity hash. Primitive
                // arrays are not Array<*>, so each needs its own branch. A null value fails the
                // `!!` with NullPointerException.
                val text: String = when (value) {
                    is BooleanArray -> value.contentToString()
                    is CharArray -> value.contentToString()
                    is ByteArray -> value.contentToString()
                    is ShortArray -> value.contentToString()
                    is IntArray -> value.contentToString()
                    is FloatArray -> value.contentToString()
                    is LongArray -> value.contentToString()
                    is DoubleArray -> value.contentToString()
                    is Array<*> -> value.contentToString()
                    else -> value!!.toString()
                }
                "$key=$text"
            }
            // The result goes back without a further cast, so its type is whatever pv.h_2.e
            // returns.
            1 -> pv.h_2.e(p1 as ou.g_2)
            2 -> vw.h_2.h((p1 as gx.e_2).a)
            // Any Number is accepted, so Float and Double progress values both work. Kinds 3, 4
            // and 11 share this path, and ease picks the curve from kind again.
            3 -> ease((p1 as Number).toFloat())
            4 -> ease((p1 as Number).toFloat())
            // Uses Koin's getFullName extension on the class; the input must be a KClass.
            5 -> (p1 as KClass<*>).getFullName()
            // Module builders return Unit; defineModule decides from kind which set of definitions
            // to add.
            6 -> {
                defineModule(p1 as Module)
                Unit
            }
            7 -> {
                val item = p1 as feed.FeedItem
                // True for every FeedItem except PlaceholderItem. Input of another type throws
                // ClassCastException rather than returning false.
                item !is feeditems.PlaceholderItem
            }
            8 -> {
                t2.q_2.a.a(p1 as t2.u_2, true)
                Unit
            }
            9 -> {
                defineModule(p1 as Module)
                Unit
            }
            // Reads label directly, which gives the same result as the labelOf path used by kinds
            // 20, 27 and 28.
            10 -> (p1 as app.dating.Desire).label
            // Progress 0.75 comes back as 0.75f, the value kind 3 would turn into about 0.2373.
            11 -> ease((p1 as Number).toFloat())
            12 -> {
                // A no-op callback, but the cast still throws for null or another type before Unit
                // is returned.
                p1 as filter.LikeFilter
                Unit
            }
            13 -> {
                // Same as kind 12: the input is only type-checked, and null or a non-String
                // throws.
                p1 as String
                Unit
            }
            // Returns null for every input without reading it.
            14 -> null
            // The offset equals the full height passed in, so incoming content enters from below.
            15 -> (p1 as Number).toInt()
            // The height is negated, so outgoing content leaves upward; for example, 400 becomes
            // -400.
            16 -> -(p1 as Number).toInt()
            // The scope's type argument is erased at run time, so a scope of any content type
            // passes this cast.
            17 -> {
                val scope = p1 as AnimatedContentTransitionScope<*>
                with(scope) {
                    // The casts to (Int) -> Int only change the static type. At run time each
                    // offset lambda is this class's invoke: it receives the boxed full height and
                    // returns an Int from kind 15 or 16. With a height of 400 px, the new content
                    // starts 400 px below and the old content ends 400 px above, each over a 300
                    // ms tween.
                    slideInVertically(tween(300), SLIDE_IN_OFFSET as (Int) -> Int) togetherWith
                        slideOutVertically(tween(300), SLIDE_OUT_OFFSET as (Int) -> Int) using
                        // clip = true clips both contents to the animating container bounds while
                        // the size changes.
                        SizeTransform(clip = true)
                }
            }
            18 -> (p1 as app.dating.DatingComposition).label
            19 -> (p1 as app.dating.DatingIntention).label
            // Kinds 20, 27 and 28 all reach labelOf, which returns item.label in every branch.
            20 -> labelOf(p1 as app.dating.Desire)
            // Sexuality, RelationshipStyle and RolePreference each read label straight from the
            // object, like kinds 18 and 19.
            21 -> (p1 as app.dating.Sexuality).label
            22 -> (p1 as app.dating.RelationshipStyle).label
            23 -> (p1 as app.dating.RolePreference).label
            // All three span kinds give GridItemSpan(2). maxLineSpan is not read, so the item
            // takes two cells whatever the grid's column count.
            24 -> span(p1 as LazyGridItemSpanScope)
            25 -> span(p1 as LazyGridItemSpanScope)
            26 -> span(p1 as LazyGridItemSpanScope)
            27 -> labelOf(p1 as app.dating.Desire)
            28 -> labelOf(p1 as app.dating.Desire)
            else -> {
                (p1 as Number).toInt()
                "loading"
            }
        }
    }

    /**
     * Kinds 24, 25 and 26 end up here; the result does not depend on the scope.
     */
    fun span(scope: LazyGridItemSpanScope): GridItemSpan = when (kind) {
        // A span of 2 in a three-column grid leaves one cell on that line, which a following item
        // with span 1 can take.
        24 -> GridItemSpan(2)
        25 -> GridItemSpan(2)
        else -> GridItemSpan(2)
    }
}
