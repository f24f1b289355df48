package app.profile

import androidx.lifecycle.viewModelScope
import app.account.ChatRepositoryImpl
import app.base.BaseViewModel
import app.boost.BoostState
import app.settings.AppStateDelegate
import app.settings.SettingsStateHolder
import app.messages.GetUnreadMessageCountFlowUseCase
import app.tracking.CommonTracker
import app.unread.GetUnreadMessageCountUseCase
import billing.SubscriptionType
import co.touchlab.kermit.Logger
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import payment.GetSubscriptionTypeFlowUseCase

/**
 * The main screen's view model (the main tabs): the unread messages badge, the membership, the
 * review prompt the realtime "rating" status raises and the deep links the app was opened on
 * (DeepLinkHandlerJob). Its effects ([eventFlow]) are ProfileSwipeEvents (ShowRatingDialog,
 * NavigateToDeepLink), its events NavigationEvents.
 */
class MainViewModel(
    val commonTracker: CommonTracker,
    val appStateDelegate: AppStateDelegate,
    getUnreadMessageCountFlowUseCase: GetUnreadMessageCountFlowUseCase,
    val getUnreadMessageCountUseCase: GetUnreadMessageCountUseCase,
    subscriptionTypeFlowUseCase: GetSubscriptionTypeFlowUseCase,
) : BaseViewModel<NavigationEvent>() {

    /**
     * With no replay or buffer, an effect emitted while nothing collects is dropped, and emit
     * suspends until every current collector has taken it.
     */
    val eventFlow = MutableSharedFlow<ProfileSwipeEvent>()

    /**
     * Arguments follow HomeState's constructor order, so reordering its fields changes these
     * starting values without any compile error.
     */
    val mutableUiState = MutableStateFlow(
        HomeState(
            true,
            false,
            false,
            0,
            false,
            0,
            100,
            false,
            true,
            0,
            true,
            false,
            false,
            false,
            false,
            false,
            BoostState()
        )
    )

    /**
     * Read-only view for the UI; all changes go through mutableUiState.
     */
    val uiState = mutableUiState.asStateFlow()

    /**
     * Every collector below runs in viewModelScope and is cancelled when the ViewModel is cleared.
     */
    init {
        // The unread count is counted again at start (ChatRepository emits it to its state).
        viewModelScope.launch {
            getUnreadMessageCountUseCase.run(Unit)
        }

        // Each unread messages count is logged and written into the home state.
        (getUnreadMessageCountFlowUseCase.chatRepository as ChatRepositoryImpl)
            .state
            .onEach { unreadCount ->
                Logger.d("Unread messages count: $unreadCount")
                mutableUiState.update { it.copy(unreadMessagesCount = unreadCount) }
            }
            .launchIn(viewModelScope)

        // Any membership but the free one counts as Pro.
        subscriptionTypeFlowUseCase()
            .onEach { type ->
                Logger.d("Subscription type: $type")
                mutableUiState.update { it.copy(currentUserHasPro = type != SubscriptionType.FreeMembership) }
            }
            .launchIn(viewModelScope)

        // The realtime "rating" status raises the review prompt.
        (appStateDelegate as SettingsStateHolder).isVisible
            .onEach { collectReviewPrompt(it) }
            .launchIn(viewModelScope)
    }

    /**
     * Events without a branch here fall to else and are ignored.
     */
    override suspend fun handleIntent(event: NavigationEvent) {
        when (event) {
            is OnNavigateToDeepLink -> DeepLinkHandlerJob(this).run(event.deepLink)

            // The three prompt answers share one event name and differ only in "action".
            EnjoyingPromptNo -> commonTracker.trackEvent("enjoying_nymph_prompt", mapOf("action" to "No"))

            EnjoyingPromptYes -> commonTracker.trackEvent("enjoying_nymph_prompt", mapOf("action" to "Yes"))

            EnjoyingPromptMaybe -> commonTracker.trackEvent("enjoying_nymph_prompt", mapOf("action" to "Maybe"))

            is OnShowReviewDialog -> {
                val isSuccessString = if (event.isSuccess) "Yes" else "No"
                commonTracker.trackEvent("review_prompt_appear_status", mapOf("appeared" to isSuccessString))
            }

            else -> {}
        }
    }
}
