package app.profile2

import androidx.lifecycle.viewModelScope
import app.account.ChatRepositoryImpl
import app.account.UserRepositoryImpl
import app.settings.AppStateDelegate
import app.appstate.AppStateDelegateImpl
import app.auth.ForceLogoutUseCase
import app.auth.ShouldShowForceLogoutDialogFlowUseCase
import app.events4.BaseViewModel
import app.likes.GetLikesUseCase
import app.likes.GetTotalLikesCountFlow
import app.onboarding2.MarkOnboardingAsFinishedUseCase
import app.partner.GetCurrentUserFlowUseCase
import app.partner.GetSwipeCountFlowUseCase
import app.payments.GetSubscriptionTypeFlowUseCase
import app.payments.PaymentProduct
import app.payments.PaymentRequest
import app.payments.ProcessPaymentUseCase
import app.purchases.CustomerInfo2
import app.report.ReportSettings
import app.search.update.BoostProfileUseCase
import app.search.update.GetBoostStateFlowUseCase
import app.settings.BoostState
import app.text.GetUnreadMessageCountFlowUseCase
import app.text.GetUnreadMessageCountUseCase
import app.tracking2.CommonTracker
import app.tracking2.CommonTrackerImpl
import app.tracking2.NavigationTracker
import com.syvinor.shake.Shake
import com.syvinor.shake.ShakeScreen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainViewModel(
    val commonTracker: CommonTracker,
    val reportSettings: ReportSettings,
    val appStateDelegate: AppStateDelegate,
    shouldShowForceLogoutDialogFlowUseCase: ShouldShowForceLogoutDialogFlowUseCase,
    val forceLogoutUseCase: ForceLogoutUseCase,
    val markOnboardingAsFinishedUseCase: MarkOnboardingAsFinishedUseCase,
    getUnreadMessageCountFlowUseCase: GetUnreadMessageCountFlowUseCase,
    val getUnreadMessageCountUseCase: GetUnreadMessageCountUseCase,
    getSwipeCountFlowUseCase: GetSwipeCountFlowUseCase,
    val getLikesUseCase: GetLikesUseCase,
    getTotalLikesCountFlow: GetTotalLikesCountFlow,
    subscriptionTypeFlowUseCase: GetSubscriptionTypeFlowUseCase,
    getCurrentUserFlowUseCase: GetCurrentUserFlowUseCase,
    val navigationTracker: NavigationTracker,
    val processPaymentUseCase: ProcessPaymentUseCase,
    getBoostStateFlowUseCase: GetBoostStateFlowUseCase,
    val boostProfileUseCase: BoostProfileUseCase
) : BaseViewModel<MainEvent>() {

    // Channel opened last, so the same chat is not opened twice in a row
    var lastChannelUrl: String? = null

    // When set, a finished purchase calls refresh() instead of showing the boost confirmation
    var reloadPending = false

    /**
     * With no replay or buffer, an effect emitted while nothing collects is dropped, and emit
     * suspends until every current collector has taken it.
     */
    val eventFlow = MutableSharedFlow<MainEffect>()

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
     * Receives this before the init block below runs, so none of those collectors are started yet
     * when it is built.
     */
    val callbacks = MainViewModelCallbacks(this)

    /**
     * Every collector below runs in viewModelScope and is cancelled when the ViewModel is cleared.
     */
    init {
        viewModelScope.launch {
        }

        (shouldShowForceLogoutDialogFlowUseCase.appStateDelegate as AppStateDelegateImpl)
            .shouldShowForceLogoutDialogFlow
            .distinctUntilChanged()
            .catch { }
            .onEach { }
            .launchIn(viewModelScope)

        // Throws ClassCastException unless the injected delegate is an AppStateDelegateImpl.
        val appState = appStateDelegate as AppStateDelegateImpl
        // Repeats are dropped first; debounce then passes a value only after 1 s without a newer
        // one, so values at 0, 400 and 900 ms yield just the 900 ms value, at 1900 ms.
        appState
            .appVersionStateUpdatesFlow
            .distinctUntilChanged()
            .debounce(1000L)
            .onEach { }
            .launchIn(viewModelScope)

        appState
            .chatlyUidStateUpdatesFlow
            .distinctUntilChanged()
            .debounce(1000L)
            .onEach { }
            .launchIn(viewModelScope)

        appState
            .userLocationStateUpdatesFlow
            .distinctUntilChanged()
            .onEach { }
            .launchIn(viewModelScope)

        (getUnreadMessageCountFlowUseCase.chatRepository as ChatRepositoryImpl)
            .unreadMessageCountFlow
            .onEach { }
            .launchIn(viewModelScope)

        appState
            .cachedSettingsStateUpdatesFlow
            .distinctUntilChanged()
            .onEach { }
            .launchIn(viewModelScope)

        // Needs a UserRepositoryImpl, and reads swipeCount.value once, here at construction.
        val swipeCountFlow: Flow<Int> =
            (getSwipeCountFlowUseCase.userRepository as UserRepositoryImpl).swipeDataSource.swipeCount.value
        swipeCountFlow
            .distinctUntilChanged()
            .catch { }
            .onEach { }
            .launchIn(viewModelScope)

        subscriptionTypeFlowUseCase()
            .onEach { }
            .launchIn(viewModelScope)

        getCurrentUserFlowUseCase()
            .onEach { }
            .launchIn(viewModelScope)

        getTotalLikesCountFlow()
            .onEach { }
            .launchIn(viewModelScope)

        getBoostStateFlowUseCase()
            .onEach { }
            .launchIn(viewModelScope)
    }

    /**
     * isReloading is set before the background job starts; DismissBoostDialogs is what sets it
     * back to false.
     */
    fun refresh() {
        mutableUiState.update { it.copy(isReloading = true) }
        viewModelScope.launch(Dispatchers.IO) {
        }
    }

    /**
     * The branch below runs after purchase returns, whatever its result; clearing reloadPending
     * first means only one purchase triggers refresh.
     */
    suspend fun onPurchaseFinished(customerInfo: CustomerInfo2) {
        purchase(customerInfo, false)
        if (reloadPending) {
            reloadPending = false
            refresh()
        } else {
            mutableUiState.update { it.copy(showBoostConfirmDialog = true) }
        }
    }

    /**
     * A failure reaches the UI as a ShowError effect; success only hides the buy sheet.
     */
    suspend fun purchase(customerInfo: CustomerInfo2, isSubscription: Boolean) {
        processPaymentUseCase(PaymentRequest(PaymentProduct(customerInfo, true), isSubscription))
            .fold(
                onFailure = { throwable ->
                    eventFlow.emit(ShowError(throwable))
                },
                onSuccess = {
                    mutableUiState.update { it.copy(showBuyBoostSheet = false) }
                }
            )
    }

    /**
     * Events without a branch here fall to else and are ignored.
     */
    override suspend fun handleEvent(event: MainEvent) {
        when (event) {
            HideBottomBar -> mutableUiState.update { it.copy(isBottomBarVisible = false) }

            ShowBottomBar -> mutableUiState.update { it.copy(isBottomBarVisible = true) }

            is NavigateToDeepLink -> eventFlow.emit(OpenDeepLink(event.deepLink))

            is OpenChatRoom -> {
                // lastChannelUrl is set before the 600 ms delay, so a repeat during the delay is
                // also dropped; the same URL opens again only after a different one.
                if (event.channelUrl != lastChannelUrl) {
                    lastChannelUrl = event.channelUrl
                    delay(600L)
                    eventFlow.emit(NavigateToChat(event.channelUrl))
                }
            }

            // Requires a CommonTrackerImpl; the three prompt answers share one event name and
            // differ only in "action".
            EnjoyingPromptNo -> (commonTracker as CommonTrackerImpl).analytics
                .logEvent("enjoying_nymph_prompt", mapOf("action" to "No"))

            BoostIconClick -> Shake.show(ShakeScreen.NEW)

            EnjoyingPromptYes -> (commonTracker as CommonTrackerImpl).analytics
                .logEvent("enjoying_nymph_prompt", mapOf("action" to "Yes"))

            EnjoyingPromptMaybe -> (commonTracker as CommonTrackerImpl).analytics
                .logEvent("enjoying_nymph_prompt", mapOf("action" to "Maybe"))

            is OnShowReviewDialog -> {
                val isSuccessString = if (event.isSuccess) "Yes" else "No"
                (commonTracker as CommonTrackerImpl).analytics
                    .logEvent("review_prompt_appear_status", mapOf("appeared" to isSuccessString))
            }

            DismissOnboardingHint -> {
                // The hint is hidden only while onboarding is still pending.
                if (uiState.value.isOnboardingPending) {
                    mutableUiState.update { it.copy(showOnboardingHint = false) }
                }
                withContext(Dispatchers.Main) {
                }
            }

            is NavigateToSettings -> {
                // Without boosts left the buy sheet opens, otherwise the boost confirmation
                if (uiState.value.boostState.remainingBoosts == 0) {
                    // The entry point is logged only when the buy sheet opens.
                    navigationTracker.logSettingsEntryPoint(event.entryPoint)
                    mutableUiState.update { it.copy(showBuyBoostSheet = true) }
                } else {
                    mutableUiState.update { it.copy(showBoostConfirmDialog = true) }
                }
            }

            DismissBoostConfirmDialog -> mutableUiState.update { it.copy(showBoostConfirmDialog = false) }

            // Closes both boost dialogs and ends any reload state in one update.
            DismissBoostDialogs -> mutableUiState.update {
                it.copy(showBuyBoostSheet = false, showBoostConfirmDialog = false, isReloading = false)
            }

            is PurchaseFinished -> onPurchaseFinished(event.customerInfo)

            is Purchase -> purchase(event.customerInfo, event.isSubscription)

            // Only exactly zero opens the buy sheet and closes the confirmation; any other count,
            // negative included, starts activation.
            BoostButtonClick -> {
                if (uiState.value.boostState.remainingBoosts == 0) {
                    mutableUiState.update { it.copy(showBuyBoostSheet = true, showBoostConfirmDialog = false) }
                } else {
                    mutableUiState.update { it.copy(isBoostActivating = true) }
                    viewModelScope.launch(Dispatchers.IO) {
                    }
                }
            }

            RefreshClick -> refresh()

            else -> {}
        }
    }
}
