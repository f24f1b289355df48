package app.di

import android.content.Context
import app.account.ChatRepository
import app.account.LikeRepository
import app.account.Logout
import app.account.UserRepository
import app.analytics.AnalyticsEvents
import app.analytics.AnalyticsTracker
import app.analytics.AnalyticsTracker2
import app.analytics.AnalyticsTrackerImpl
import app.analytics.NavigationTrackerImpl
import app.auth.AppErrorHandler
import app.auth.AuthCheckJob
import app.auth.AuthPollJob
import app.auth.UserSyncJob
import app.chat3.ChatMarkedAsStartedUseCase
import app.chat3.DislikeUserUseCase
import app.chat3.LikeUserUseCase
import app.chat3.PatchStartChattingUseCase
import app.chat3.RevertDislikeUserUseCase
import app.chat4.ChatViewModel
import app.config.Configurator
import app.core.scope.AppCoroutineScope
import app.deeplink.DeepLinkProvider
import app.deeplink.DeepLinkProviderImpl
import app.lifecycle.AppStateObserver
import app.messages.GetUnreadMessageCountFlowUseCase
import app.messages.GetUnreadMessageCountUseCase
import app.monitoring.DataDogTracker
import app.network.NetworkMonitor
import app.notifications.NotificationSetupUseCase
import app.onboarding2.ObserveRegisterFlowUseCase
import app.onboarding2.SaveNotificationPermissionUseCase
import app.onboarding2.SaveNotificationTokenUseCase
import app.partner.PartnerRepository
import app.partner.RegisterUseCase
import app.payment.PaymentCoroutineScope
import app.resources.ResourceProvider
import app.session.SessionManager
import app.settings.AppStateDelegate
import app.settings.SettingsStateHolder
import app.settings4.AppSettingsStore
import app.startup.CrashLogger
import app.startup.ErrorTracker
import app.state2.AppStateHolder
import app.sync.SyncService
import app.tracking.EventTracker
import fy.a_2
import app.dispatch.b_2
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
class DefinitionFactory(val index: Int) : Lambda<Any?>(2), (b_2, a_2) -> Any? {

    /**
     * Each constant is one shared instance whose only state is its index. The indices run from 0
     * to 29 without gaps and must match the branch numbers in invoke. Renumbering only one side
     * makes a constant build a different type.
     */
    companion object {
        @JvmField val appCoroutineScope = DefinitionFactory(0)
        @JvmField val analyticsTrackerImpl = DefinitionFactory(1)
        @JvmField val crashLogger = DefinitionFactory(2)
        @JvmField val analyticsEvents = DefinitionFactory(3)
        @JvmField val navigationTrackerImpl = DefinitionFactory(4)
        @JvmField val analyticsTracker2 = DefinitionFactory(5)
        @JvmField val eventTracker = DefinitionFactory(6)
        @JvmField val appStateObserver = DefinitionFactory(7)
        @JvmField val userSessionScope = DefinitionFactory(8)
        @JvmField val paymentScope = DefinitionFactory(9)
        @JvmField val paymentCoroutineScope = DefinitionFactory(10)
        @JvmField val syncService = DefinitionFactory(11)
        @JvmField val networkMonitor = DefinitionFactory(12)
        @JvmField val resourceProvider = DefinitionFactory(13)
        @JvmField val deepLinkProvider = DefinitionFactory(14)
        @JvmField val sessionManager = DefinitionFactory(15)
        @JvmField val chatViewModel = DefinitionFactory(16)
        @JvmField val notificationSetupUseCase = DefinitionFactory(17)
        @JvmField val userSyncJob = DefinitionFactory(18)
        @JvmField val authCheckJob = DefinitionFactory(19)
        @JvmField val authPollJob = DefinitionFactory(20)
        @JvmField val appErrorHandler = DefinitionFactory(21)
        @JvmField val getUnreadMessageCountFlowUseCase = DefinitionFactory(22)
        @JvmField val getUnreadMessageCountUseCase = DefinitionFactory(23)
        @JvmField val settingsStateHolder = DefinitionFactory(24)
        @JvmField val dislikeUserUseCase = DefinitionFactory(25)
        @JvmField val chatMarkedAsStartedUseCase = DefinitionFactory(26)
        @JvmField val likeUserUseCase = DefinitionFactory(27)
        @JvmField val patchStartChattingUseCase = DefinitionFactory(28)
        @JvmField val revertDislikeUserUseCase = DefinitionFactory(29)
    }

    /**
     * Only indices 0 to 28 have their own branch. Every other value, including 29 and any
     * out-of-range index, falls to the else branch and builds RevertDislikeUserUseCase. A new
     * definition therefore needs its own numbered branch before else, or it will build the wrong
     * type without any error. invoke keeps no instance, so every call constructs a new object.
     */
    override fun invoke(scope: b_2, context: a_2): Any? {
        return when (index) {
            0 -> AppCoroutineScope(
                scope.a(null, AppStateDelegate::class, null),
                scope.a(null, DeepLinkProvider::class, null),
            )

            1 -> AnalyticsTrackerImpl(
                scope.a(null, AnalyticsTracker::class, null),
            )

            // CrashLogger, NetworkMonitor, DeepLinkProviderImpl and SessionManager request nothing
            // from scope. A missing registration elsewhere cannot stop them from being built.
            2 -> CrashLogger()

            3 -> AnalyticsEvents(
                scope.a(null, AnalyticsTracker::class, null),
            )

            4 -> NavigationTrackerImpl(
                scope.a(null, AnalyticsTracker::class, null),
            )

            5 -> AnalyticsTracker2(
                scope.a(null, AnalyticsTracker::class, null),
            )

            6 -> EventTracker(
                scope.a(null, AnalyticsTracker::class, null),
            )

            7 -> AppStateObserver(
                scope.a(null, AppStateHolder::class, null),
            )

            // The arguments are positional, so the lookups follow each constructor's parameter
            // order. UserSessionScope requests RegisterUseCase before ObserveRegisterFlowUseCase,
            // while ChatViewModel requests them the other way round. Copying a lookup list from
            // one branch to another must keep the target constructor's order.
            8 -> UserSessionScope(
                scope.a(null, RegisterUseCase::class, null),
                scope.a(null, ObserveRegisterFlowUseCase::class, null),
            )

            9 -> PaymentScope(
                scope.a(null, PaymentRepository::class, null),
                scope.a(null, ErrorTracker::class, null),
            )

            10 -> PaymentCoroutineScope(
                scope.a(null, PaymentRepository::class, null),
                scope.a(null, DataDogTracker::class, null),
            )

            // The four lookups run in argument order before SyncService is constructed. If any one
            // of them throws, no SyncService is built.
            11 -> SyncService(
                scope.a(null, SyncManager::class, null),
                scope.a(null, SubscriptionOwner::class, null),
                scope.a(null, Configurator::class, null),
                scope.a(null, ErrorTracker::class, null),
            )

            12 -> NetworkMonitor()

            13 -> ResourceProvider(
                scope.a(null, Context::class, null),
            )

            14 -> DeepLinkProviderImpl()

            15 -> SessionManager()

            16 -> ChatViewModel(
                scope.a(null, PartnerRepository::class, null),
                scope.a(null, ObserveRegisterFlowUseCase::class, null),
                scope.a(null, RegisterUseCase::class, null),
                scope.a(null, GetUnreadMessageCountUseCase::class, null),
                scope.a(null, AppStateDelegate::class, null),
            )

            17 -> NotificationSetupUseCase(
                scope.a(null, SaveNotificationPermissionUseCase::class, null),
                scope.a(null, SaveNotificationTokenUseCase::class, null),
            )

            // Every dispatcher-taking class in this list makes the identical request of (null,
            // CoroutineDispatcher::class, null). Giving one of them a different dispatcher means
            // changing its request here rather than only its own class.
            18 -> UserSyncJob(
                scope.a(null, CoroutineDispatcher::class, null),
                scope.a(null, UserRepository::class, null),
                scope.a(null, Logout::class, null),
            )

            19 -> AuthCheckJob(
                scope.a(null, CoroutineDispatcher::class, null),
                scope.a(null, Logout::class, null),
            )

            20 -> AuthPollJob(
                scope.a(null, CoroutineDispatcher::class, null),
                scope.a(null, Logout::class, null),
            )

            21 -> AppErrorHandler(
                scope.a(null, ErrorTracker::class, null),
                scope.a(null, AppStateDelegate::class, null),
            )

            22 -> GetUnreadMessageCountFlowUseCase(
                scope.a(null, ChatRepository::class, null),
            )

            23 -> GetUnreadMessageCountUseCase(
                scope.a(null, CoroutineDispatcher::class, null),
                scope.a(null, ChatRepository::class, null),
            )

            24 -> SettingsStateHolder(
                scope.a(null, AppSettingsStore::class, null),
            )

            25 -> DislikeUserUseCase(
                scope.a(null, CoroutineDispatcher::class, null),
                scope.a(null, LikeRepository::class, null),
            )

            26 -> ChatMarkedAsStartedUseCase(
                scope.a(null, CoroutineDispatcher::class, null),
                scope.a(null, ChatRepository::class, null),
            )

            27 -> LikeUserUseCase(
                scope.a(null, CoroutineDispatcher::class, null),
                scope.a(null, LikeRepository::class, null),
            )

            28 -> PatchStartChattingUseCase(
                scope.a(null, CoroutineDispatcher::class, null),
                scope.a(null, ChatRepository::class, null),
            )

            else -> RevertDislikeUserUseCase(
                scope.a(null, CoroutineDispatcher::class, null),
                scope.a(null, LikeRepository::class, null),
            )
        }
    }
}
