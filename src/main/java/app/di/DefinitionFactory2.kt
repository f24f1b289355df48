/*
 * Supplies the construction code for thirty dependency definitions, one per companion field, so
 * the module can hand the same function type to each registration. Each field wraps a fixed index,
 * and when the container calls invoke with its Scope, the when picks the branch for that index.
 * That branch resolves every constructor argument from the scope by class, with no qualifier, and
 * returns a newly built object. The ParametersHolder is never read. Arguments are resolved left to
 * right, so a missing registration throws at its lookup and the lookups after it are never made.
 */
package app.di

import android.content.Context
import app.account.ChatRepository
import app.account.LikeRepository
import app.account.Logout
import app.account.UserRepository
import analytics.AnalyticsEvents
import app.analytics.AnalyticsTracker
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
import config.Configurator
import app.core.scope.AppCoroutineScope
import app.deeplink.DeepLinkProvider
import app.deeplink.DeepLinkProviderImpl
import app.lifecycle.AppStateObserver
import app.messages.GetUnreadMessageCountFlowUseCase
import app.unread.GetUnreadMessageCountUseCase
import app.monitoring.DataDogTracker
import app.network.NetworkMonitor
import app.notifications.NotificationSetupUseCase
import app.onboarding.IsUserLoggedInFlowUseCase
import app.onboarding.SaveNotificationPermissionUseCase
import app.onboarding.SaveNotificationTokenUseCase
import app.partner.ChatTokenUseCase
import app.partner.GetCurrentUserUseCase
import app.payment.PaymentCoroutineScope
import app.resources.ResourceProvider
import app.session.SessionManager
import app.settings.AppStateDelegate
import app.settings.SettingsStateHolder
import app.settings.AppSettingsStore
import app.monitoring.DatadogLogTracker
import app.startup.ErrorTracker
import app.state.AppStateHolder
import app.sync.SyncService
import app.tracking.EventTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.jvm.internal.Lambda
import payment.PaymentRepository
import payment.PaymentScope
import sync.SubscriptionOwner
import sync.SyncManager
import ui.user.UserSessionScope

/**
 * Shared body of the module's single/factory definitions; [index] selects which dependency is built.
 */
class DefinitionFactory2(val index: Int) : Lambda<Any?>(2), (Scope, ParametersHolder) -> Any? {

    /**
     * Indices run from 0 to 29 with no gaps or repeats. Only 0 to 28 have their own branch. Index
     * 29, and any value outside that range such as 30 or -1, lands in else and builds
     * RevertDislikeUserUseCase. Adding a dependency means adding a field with an unused index and
     * a matching branch placed before else.
     */
    companion object {
        /**
         * JvmField exposes each instance to Java callers as a plain static field, with no getter.
         */
        @JvmField val appCoroutineScope = DefinitionFactory2(0)
        @JvmField val analyticsTrackerImpl = DefinitionFactory2(1)
        @JvmField val crashLogger = DefinitionFactory2(2)
        @JvmField val analyticsEvents = DefinitionFactory2(3)
        @JvmField val navigationTrackerImpl = DefinitionFactory2(4)
        @JvmField val analyticsTracker2 = DefinitionFactory2(5)
        @JvmField val eventTracker = DefinitionFactory2(6)
        @JvmField val appStateObserver = DefinitionFactory2(7)
        @JvmField val userSessionScope = DefinitionFactory2(8)
        @JvmField val paymentScope = DefinitionFactory2(9)
        @JvmField val paymentCoroutineScope = DefinitionFactory2(10)
        @JvmField val syncService = DefinitionFactory2(11)
        @JvmField val networkMonitor = DefinitionFactory2(12)
        @JvmField val resourceProvider = DefinitionFactory2(13)
        @JvmField val deepLinkProvider = DefinitionFactory2(14)
        @JvmField val sessionManager = DefinitionFactory2(15)
        @JvmField val chatViewModel = DefinitionFactory2(16)
        @JvmField val notificationSetupUseCase = DefinitionFactory2(17)
        @JvmField val deleteAccountUseCase = DefinitionFactory2(18)
        @JvmField val authCheckJob = DefinitionFactory2(19)
        @JvmField val logoutUseCase = DefinitionFactory2(20)
        @JvmField val appErrorHandler = DefinitionFactory2(21)
        @JvmField val getUnreadMessageCountFlowUseCase = DefinitionFactory2(22)
        @JvmField val getUnreadMessageCountUseCase = DefinitionFactory2(23)
        @JvmField val settingsStateHolder = DefinitionFactory2(24)
        @JvmField val dislikeUserUseCase = DefinitionFactory2(25)
        @JvmField val chatMarkedAsStartedUseCase = DefinitionFactory2(26)
        @JvmField val likeUserUseCase = DefinitionFactory2(27)
        @JvmField val patchStartChattingUseCase = DefinitionFactory2(28)
        @JvmField val revertDislikeUserUseCase = DefinitionFactory2(29)
    }

    /**
     * Every call runs the constructor again and the result is not kept here, so any reuse depends
     * on how the registration stores it. The second parameter is ignored, so values passed at
     * injection time never reach these constructors.
     */
    override fun invoke(scope: Scope, context: ParametersHolder): Any? {
        return when (index) {
            // Branches 16 and 21 also request AppStateDelegate, so all three get whatever that
            // type resolves to in the calling scope.
            0 -> AppCoroutineScope(
                scope.get(AppStateDelegate::class),
                scope.get(DeepLinkProvider::class),
            )

            // Branches 1, 3, 4, 5 and 6 each take only AnalyticsTracker. If that type is not
            // registered, all five fail when they are built.
            1 -> AnalyticsTrackerImpl(
                scope.get(AnalyticsTracker::class),
            )

            // DatadogLogTracker, NetworkMonitor, DeepLinkProviderImpl and SessionManager request nothing
            // from scope. A missing registration elsewhere cannot stop them from being built.
            2 -> DatadogLogTracker()

            3 -> AnalyticsEvents(
                scope.get(AnalyticsTracker::class),
            )

            4 -> NavigationTrackerImpl(
                scope.get(AnalyticsTracker::class),
            )

            5 -> AnalyticsTracker2(
                scope.get(AnalyticsTracker::class),
            )

            6 -> EventTracker(
                scope.get(AnalyticsTracker::class),
            )

            // Needs AppStateHolder, which is a separate type from the AppStateDelegate used by
            // branches 0, 16 and 21.
            7 -> AppStateObserver(
                scope.get(AppStateHolder::class),
            )

            // The arguments are positional, so the lookups follow each constructor's parameter
            // order. UserSessionScope requests GetCurrentUserUseCase before IsUserLoggedInFlowUseCase,
            // while ChatViewModel requests them the other way round. Copying a lookup list from
            // one branch to another must keep the target constructor's order.
            8 -> UserSessionScope(
                scope.get(GetCurrentUserUseCase::class),
                scope.get(IsUserLoggedInFlowUseCase::class),
            )

            // Both this branch and the next take PaymentRepository first. Their second lookups
            // differ: ErrorTracker here, DataDogTracker in branch 10. These lookups are typed, so
            // the two cannot be swapped without also changing the constructors.
            9 -> PaymentScope(
                scope.get(PaymentRepository::class),
                scope.get(ErrorTracker::class),
            )

            10 -> PaymentCoroutineScope(
                scope.get(PaymentRepository::class),
                scope.get(DataDogTracker::class),
            )

            // The four lookups run in argument order. ErrorTracker is the same type that branches
            // 9 and 21 request.
            11 -> SyncService(
                scope.get(SyncManager::class),
                scope.get(SubscriptionOwner::class),
                scope.get(Configurator::class),
                scope.get(ErrorTracker::class),
            )

            12 -> NetworkMonitor()

            // This is the only branch that needs an Android Context from the scope.
            13 -> ResourceProvider(
                scope.get(Context::class),
            )

            14 -> DeepLinkProviderImpl()

            15 -> SessionManager()

            // Takes the GetUnreadMessageCountUseCase built by branch 23, not the
            // GetUnreadMessageCountFlowUseCase built by branch 22.
            16 -> ChatViewModel(
                scope.get(ChatTokenUseCase::class),
                scope.get(IsUserLoggedInFlowUseCase::class),
                scope.get(GetCurrentUserUseCase::class),
                scope.get(GetUnreadMessageCountUseCase::class),
                scope.get(AppStateDelegate::class),
            )

            17 -> NotificationSetupUseCase(
                scope.get(SaveNotificationPermissionUseCase::class),
                scope.get(SaveNotificationTokenUseCase::class),
            )

            // Nine branches (18, 19, 20, 23, and 25 through 29) look up CoroutineDispatcher by
            // type alone, so they all share the one unqualified dispatcher definition. Branches
            // 18, 19 and 20 also share Logout.
            18 -> DeleteAccountUseCase(
                scope.get(CoroutineDispatcher::class),
                scope.get(UserRepository::class),
                scope.get(Logout::class),
            )

            19 -> AuthCheckJob(
                scope.get(CoroutineDispatcher::class),
                scope.get(Logout::class),
            )

            20 -> LogoutUseCase(
                scope.get(CoroutineDispatcher::class),
                scope.get(Logout::class),
            )

            21 -> AppErrorHandler(
                scope.get(ErrorTracker::class),
                scope.get(AppStateDelegate::class),
            )

            // Unlike branch 23, this branch takes no dispatcher, only ChatRepository.
            22 -> GetUnreadMessageCountFlowUseCase(
                scope.get(ChatRepository::class),
            )

            23 -> GetUnreadMessageCountUseCase(
                scope.get(CoroutineDispatcher::class),
                scope.get(ChatRepository::class),
            )

            // This is the only branch that takes AppSettingsStore.
            24 -> SettingsStateHolder(
                scope.get(AppSettingsStore::class),
            )

            // Branches 25, 27 and else take the same pair: the dispatcher and LikeRepository.
            // Branches 26 and 28 take the same pair with ChatRepository. A wrong index in a
            // companion field would therefore still resolve and quietly build the other class.
            25 -> DislikeUserUseCase(
                scope.get(CoroutineDispatcher::class),
                scope.get(LikeRepository::class),
            )

            26 -> ChatMarkedAsStartedUseCase(
                scope.get(CoroutineDispatcher::class),
                scope.get(ChatRepository::class),
            )

            27 -> LikeUserUseCase(
                scope.get(CoroutineDispatcher::class),
                scope.get(LikeRepository::class),
            )

            28 -> PatchStartChattingUseCase(
                scope.get(CoroutineDispatcher::class),
                scope.get(ChatRepository::class),
            )

            else -> RevertDislikeUserUseCase(
                scope.get(CoroutineDispatcher::class),
                scope.get(LikeRepository::class),
            )
        }
    }
}
