package app.profile2

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.boost.BoostState
import app.likes.PaymentStatusFlow
import app.navigation.NavigationTracker
import app.navigation.NavigationTrackerImpl
import app.partner.ObserveCurrentUserFlow
import app.partner.StartupSyncUseCase
import payment.PaymentRepository
import app.payment.usecase.GetSubscriptionTypeFlowUseCase
import app.payment.usecase.PaymentRequest
import app.payment.usecase.PaymentRequestWrapper
import app.payment.usecase.ProcessPaymentUseCase
import app.purchases.CustomerInfo2
import app.search.update.SearchStateObserver
import app.search.update.UpdateSearchRadiusUseCase
import app.subscription.SubscriptionType
import app.tracking2.MixpanelAnalyticsTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Merges the user, subscription, remaining likes and boost flows into one state, and turns
 * paywall, purchase and boost events into state changes.
 */
internal class PremiumViewModel(
    private val syncCurrentUserUseCase: StartupSyncUseCase,
    getCurrentUserFlowUseCase: ObserveCurrentUserFlow,
    private val processPaymentUseCase: ProcessPaymentUseCase,
    getSubscriptionTypeFlowUseCase: GetSubscriptionTypeFlowUseCase,
    getRemainingXtraLikesFlowUseCase: PaymentStatusFlow,
    private val navigationTracker: NavigationTracker,
    private val paymentRepository: PaymentRepository,
    getBoostStateFlowUseCase: SearchStateObserver,
    private val boostProfileUseCase: UpdateSearchRadiusUseCase
) : BaseViewModel() {
    private var needsRefresh = false
    
    /**
     * Placeholder state with empty text, zero counts and free membership, which stays until the
     * observers below emit.
     */
    private val _state = MutableStateFlow(
        TabProfileState(
            "", "", 0, "", null, SubscriptionType.FreeMembership, 0, false, false, null,
            null, false, false, false, false, BoostState()
        )
    )
    val state = _state.asStateFlow()

    private val eventFlow = MutableSharedFlow<Any>()

    init {
        // Launched as its own coroutine so the sync does not delay the flow observers started
        // below.
        viewModelScope.launch { syncCurrentUserUseCase() }

        getCurrentUserFlowUseCase.observeUser().onEach { user ->
            _state.update {
                // false sorts before true, so the main photo comes first, then the smallest
                // height. A null user or empty media gives an empty image URL.
                it.copy(
                    profileImage = user?.media?.sortedWith(
                        compareBy(
                            { !it.isMainProfilePhoto },
                            { it.height }
                        )
                    )?.firstOrNull()?.url.orEmpty(),
                    email = user?.email.orEmpty()
                )
            }
        }.launchIn(viewModelScope)

        getSubscriptionTypeFlowUseCase.subscriptionType().onEach { subscriptionType ->
            _state.update { it.copy(subscriptionType = subscriptionType) }
        }.launchIn(viewModelScope)

        // The remaining likes count is stored as text in page.
        getRemainingXtraLikesFlowUseCase.paymentStatus().onEach { remainingXtraLikes ->
            _state.update {
                it.copy(
                    page = remainingXtraLikes.toString(),
                )
            }
        }.launchIn(viewModelScope)

        getBoostStateFlowUseCase.observeSearchState().onEach { state ->
            _state.update { it.copy(boostState = state) }
        }.launchIn(viewModelScope)
    }

    /**
     * Events not listed here are ignored.
     */
    override suspend fun handleEvent(event: Any?) {
        when (event) {
            is OnXtraLikePurchased -> {
                processPurchase(event.customerInfo, isSubscription = false)
            }
            is OnNymphXSubscriptionPurchased -> {
                processPurchase(event.customerInfo, isSubscription = true)
            }
            is OnSubscriptionPurchased -> {
                processPurchase(event.customerInfo, isSubscription = true)
            }
            is XtraLikesPaywallOpened -> {
                ((navigationTracker as NavigationTrackerImpl).analyticsTracker as MixpanelAnalyticsTracker)
                    .trackEvent("xtralikes_paywall_opened", mapOf("entry_point" to "my_profile"))
                _state.update { it.copy(showXtraLikesPurchaseDialog = true) }
            }
            is ActionSubscriber -> {
                ((navigationTracker as NavigationTrackerImpl).analyticsTracker as MixpanelAnalyticsTracker)
                    .trackEvent("nymphx_paywall_opened", mapOf("entry_point" to "my_profile"))
                _state.update { it.copy(showNymphXSubscriptionDialog = true) }
            }
            is MenuItemClickListener -> {
                _state.update {
                    it.copy(
                        showXtraLikesPurchaseDialog = false,
                        showNymphXSubscriptionDialog = false
                    )
                }
            }
            is ActionObserverWrapper -> {
                (navigationTracker as NavigationTrackerImpl).trackPaywall("my_profile")
                _state.update { it.copy(isActionsVisible = true) }
            }
            ActionKind.confirm -> {
                _state.update { it.copy(isActionsVisible = false, isRetryVisible = false, isDoubleBoostButtonLoading = false) }
            }
            is OnProfileBoostPurchased -> {
                handleCustomerInfo(event.customerInfo)
            }
            ActionKind.dismiss -> {
                _state.update { it.copy(isInfoVisible = false) }
            }
            ActionKind.retry -> {
                reloadData()
            }
            ActionKind.close -> {
                // A non-zero boost count shows retry and emits false. A zero count reopens the
                // actions and hides the info.
                if (state.value.boostState.count != 0) {
                    _state.update { it.copy(isRetryVisible = true) }
                    // Emitting in a new coroutine keeps handleEvent from suspending while
                    // collectors receive the value.
                    viewModelScope.launch(Dispatchers.IO) {
                        eventFlow.emit(false)
                    }
                } else {
                    _state.update { it.copy(isActionsVisible = true, isInfoVisible = false) }
                }
            }
        }
    }

    /**
     * On success both dialogs and the actions close. On failure the state is left unchanged and
     * the exception is emitted as ShowSexualityError.
     */
    private suspend fun processPurchase(customerInfo: CustomerInfo2, isSubscription: Boolean) {
        val result = processPaymentUseCase(PaymentRequestWrapper(PaymentRequest(customerInfo, true), isSubscription))
        if (result.isSuccess) {
            _state.update { it.copy(showXtraLikesPurchaseDialog = false, showNymphXSubscriptionDialog = false, isActionsVisible = false) }
        }
        result.exceptionOrNull()?.let {
            eventFlow.emit(ShowSexualityError(it))
        }
    }

    /**
     * The loading flag is set before true is emitted. ActionKind.confirm clears it.
     */
    private fun reloadData() {
        _state.update {
            it.copy(isDoubleBoostButtonLoading = true)
        }
        viewModelScope.launch(Dispatchers.IO) {
            eventFlow.emit(true)
        }
    }

    /**
     * Always handled as a non-subscription purchase. Info is shown whatever the purchase result,
     * unless a pending refresh takes over.
     */
    private suspend fun handleCustomerInfo(customerInfo: CustomerInfo2) {
        processPurchase(customerInfo, isSubscription = false)
        if (needsRefresh) {
            needsRefresh = false
            reloadData()
        } else {
            _state.update {
                it.copy(isInfoVisible = true)
            }
        }
    }

}
