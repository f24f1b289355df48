/*
 * Backs the profile's premium area by merging the current user, subscription type, remaining Xtra
 * likes and boost state flows into one TabProfileState. It also turns screen intents into dialog
 * flags, purchase processing and boost activation. Every state change goes through _state.update,
 * because the init collectors and the IO boost coroutines write concurrently. Purchases pass
 * RCCustomerInfo to the payment use case, and boosts call the boost use case with a count of 1 or
 * 2. One-off results such as boost success and errors go out on eventFlow rather than in state.
 */
package app.profile

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.boost.BoostState
import app.likes.GetRemainingXtraLikesFlowUseCase
import app.tracking.NavigationTracker
import app.analytics.NavigationTrackerImpl
import app.partner.ObserveCurrentUserFlow
import app.partner.StartupSyncUseCase
import payment.PaymentRepository
import payment.GetSubscriptionTypeFlowUseCase
import payment.PaymentRequest
import payment.PaymentRequestWrapper
import payment.ProcessPaymentUseCase
import app.purchases.RCCustomerInfo
import app.search.update.BoostProfileParams
import app.search.update.GetBoostStateFlowUseCase
import app.search.update.BoostProfileUseCase
import billing.SubscriptionType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class PremiumViewModel(
    private val syncCurrentUserUseCase: StartupSyncUseCase,
    getCurrentUserFlowUseCase: ObserveCurrentUserFlow,
    private val processPaymentUseCase: ProcessPaymentUseCase,
    getSubscriptionTypeFlowUseCase: GetSubscriptionTypeFlowUseCase,
    getRemainingXtraLikesFlowUseCase: GetRemainingXtraLikesFlowUseCase,
    private val navigationTracker: NavigationTracker,
    private val paymentRepository: PaymentRepository,
    getBoostStateFlowUseCase: GetBoostStateFlowUseCase,
    private val boostProfileUseCase: BoostProfileUseCase
) : BaseViewModel<Any?>() {
    /**
     * When true, the next boost purchase handled by handleCustomerInfo starts a double boost
     * instead of opening the boost options; it is cleared before that boost starts, so it acts
     * only once.
     */
    private var needsRefresh = false
    
    /**
     * Starts as a free membership with an empty BoostState; the init collectors fill in the other
     * fields as their flows emit.
     */
    private val _state = MutableStateFlow(
        TabProfileState(
            "", "", 0, "", null, SubscriptionType.FreeMembership, 0, false, false, null,
            null, false, false, false, false, BoostState()
        )
    )
    /**
     * Read-only view for the screen; handleIntent also reads state.value to choose between a boost
     * and the paywall.
     */
    val state = _state.asStateFlow()

    // Read by the screen's PaywallObserver (boost success, purchase errors).
    internal val eventFlow = MutableSharedFlow<ScreenModel>()

    init {
        // The sync runs in its own coroutine and its result is ignored, so init doesn't wait for
        // it.
        viewModelScope.launch { syncCurrentUserUseCase.run(Unit) }

        // Each collector copies only its own fields inside update, which retries on concurrent
        // writes, so the four flows and the IO boost coroutines don't lose each other's changes. A
        // null user gives an empty id and name and an age of 0.
        getCurrentUserFlowUseCase.observeUser().onEach { user ->
            _state.update {
                // false sorts before true, so the main photo comes first, then the smallest
                // height. A null user or empty media gives an empty image URL.
                // The user's photos carry their order; the first in order is the profile photo.
                it.copy(
                    imageUrl = user?.photos?.filterNotNull()?.sortedBy { it.order }
                        ?.firstOrNull()?.url.orEmpty(),
                    userId = user?.id.orEmpty(),
                    fullName = user?.name.orEmpty(),
                    age = user?.age ?: 0,
                )
            }
        }.launchIn(viewModelScope)

        getSubscriptionTypeFlowUseCase().onEach { subscriptionType ->
            _state.update { it.copy(subscriptionType = subscriptionType) }
        }.launchIn(viewModelScope)

        getRemainingXtraLikesFlowUseCase.observeRemainingXtraLikes().onEach { remainingXtraLikes ->
            _state.update {
                it.copy(
                    remainingXtraLikes = remainingXtraLikes,
                )
            }
        }.launchIn(viewModelScope)

        getBoostStateFlowUseCase.observeBoostState().onEach { state ->
            _state.update { it.copy(boostState = state) }
        }.launchIn(viewModelScope)
    }

    override suspend fun handleIntent(intent: Any?) {
        // Intents arrive untyped: classes match with is, while objects such as
        // XtraLikesPaywallOpened and the ActionKind values match by equality. Anything else, null
        // included, is ignored.
        when (val event = intent) {
            is OnXtraLikePurchased -> {
                // Xtra likes are a one-off purchase, while both subscription intents below pass
                // isSubscription = true.
                processPurchase(event.customerInfo, isSubscription = false)
            }
            is OnNymphXSubscriptionPurchased -> {
                processPurchase(event.customerInfo, isSubscription = true)
            }
            is OnNymphPlusPurchased -> {
                processPurchase(event.customerInfo, isSubscription = true)
            }
            XtraLikesPaywallOpened -> {
                (navigationTracker as NavigationTrackerImpl).analyticsTracker
                    .trackEvent("xtralikes_paywall_opened", mapOf("entry_point" to "my_profile"))
                _state.update { it.copy(showXtraLikesPurchaseDialog = true) }
            }
            is ActionSubscriber -> {
                (navigationTracker as NavigationTrackerImpl).analyticsTracker
                    .trackEvent("nymphx_paywall_opened", mapOf("entry_point" to "my_profile"))
                _state.update { it.copy(showNymphXSubscriptionDialog = true) }
            }
            is MenuItemClickListener -> {
                // Closes the likes and subscription dialogs but leaves the boost dialogs as they
                // are.
                _state.update {
                    it.copy(
                        showXtraLikesPurchaseDialog = false,
                        showNymphXSubscriptionDialog = false
                    )
                }
            }
            is ActionObserverWrapper -> {
                navigationTracker.trackPaywall("my_profile")
                _state.update { it.copy(showBoostPurchaseDialog = true) }
            }
            // activateBoost also sends this after every backend answer, so both boost loading
            // flags and the purchase dialog reset whatever the result.
            ActionKind.confirm -> {
                _state.update { it.copy(showBoostPurchaseDialog = false, isSingleBoostButtonLoading = false, isDoubleBoostButtonLoading = false) }
            }
            is OnProfileBoostPurchased2 -> {
                handleCustomerInfo(event.customerInfo)
            }
            ActionKind.dismiss -> {
                _state.update { it.copy(showBoostOptionsDialog = false) }
            }
            // Retry always asks for the double boost, whatever the current count.
            ActionKind.retry -> {
                startDoubleBoost()
            }
            ActionKind.close -> {
                // A non-zero boost count starts one boost (the single button loads). A zero count
                // opens the boost paywall and hides the boost options.
                if (state.value.boostState.count != 0) {
                    // For example, a count of 3 shows the single-button spinner and requests one
                    // boost.
                    _state.update { it.copy(isSingleBoostButtonLoading = true) }
                    // Launched in a new coroutine so handleIntent doesn't wait for the backend.
                    viewModelScope.launch(Dispatchers.IO) {
                        activateBoost(double = false)
                    }
                } else {
                    _state.update { it.copy(showBoostPurchaseDialog = true, showBoostOptionsDialog = false) }
                }
            }
        }
    }

    private suspend fun processPurchase(customerInfo: RCCustomerInfo, isSubscription: Boolean) {
        val result = processPaymentUseCase.run(PaymentRequestWrapper(PaymentRequest(customerInfo, true), isSubscription))
        // On success all three purchase dialogs close; on failure they stay open and the exception
        // is reported instead.
        if (result.isSuccess) {
            _state.update { it.copy(showXtraLikesPurchaseDialog = false, showNymphXSubscriptionDialog = false, showBoostPurchaseDialog = false) }
        }
        result.exceptionOrNull()?.let {
            // eventFlow has no replay or buffer, so with no collector this event is dropped, and
            // with collectors emit suspends until each one has taken it.
            eventFlow.emit(ShowSexualityError(it))
        }
    }

    /**
     * The loading flag is set before two boosts start. ActionKind.confirm clears it.
     */
    private fun startDoubleBoost() {
        // Set before launching, so the spinner shows even before the IO coroutine runs.
        _state.update {
            it.copy(isDoubleBoostButtonLoading = true)
        }
        viewModelScope.launch(Dispatchers.IO) {
            activateBoost(double = true)
        }
    }

    /**
     * Uses one boost or two (the longer boost) at the backend, which answers with the new boost
     * state (kept by the boost store, so [state] follows). Success is shown as
     * ShowBoostSuccessEvent, a failure as ShowSexualityError; either way the loading ends.
     */
    private suspend fun activateBoost(double: Boolean) {
        // double = true asks for 2 boosts, false for 1.
        val result = boostProfileUseCase.run(BoostProfileParams(if (double) 2 else 1))
        // Runs before the result checks, so loading ends even on failure and before the success or
        // error event is emitted.
        handleIntent(ActionKind.confirm)
        if (result.isSuccess) {
            _state.update { it.copy(showBoostOptionsDialog = false) }
            eventFlow.emit(ShowBoostSuccessEvent.INSTANCE)
        }
        result.exceptionOrNull()?.let { eventFlow.emit(ShowSexualityError(it)) }
    }

    /**
     * Processes a boost purchase the same way as an Xtra likes purchase. It then starts a double
     * boost if needsRefresh is set, or else reopens the boost options. That second step runs
     * whether or not the payment succeeded.
     */
    private suspend fun handleCustomerInfo(customerInfo: RCCustomerInfo) {
        processPurchase(customerInfo, isSubscription = false)
        if (needsRefresh) {
            needsRefresh = false
            startDoubleBoost()
        } else {
            _state.update {
                it.copy(showBoostOptionsDialog = true)
            }
        }
    }

}
