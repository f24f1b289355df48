/*
 * Backs the search settings screen by turning each incoming AppAction into changes of one
 * DiscoverySettingsState held in uiStateFlow, plus one-off results sent through eventFlow.
 * Settings arrive from a fetch and an observed settings flow. Progress, subscription type, custom
 * location and the current user's paused flag stream into the same state from collectors started
 * in init. Age and distance edits are written through their use cases as they happen, and the save
 * action later builds a full SearchSettings from the state and the last emitted settings, sending
 * it only when it differs. Logout, account deletion and pausing show loading around a single use
 * case call, and these and payment report failures through eventFlow.
 */
package app.profile

import app.auth.LogoutUseCase
import app.auth.DeleteAccountUseCase
import app.dating.SearchSettings
import app.dating.SearchToggles
import app.onboarding.GetSearchStateUseCase
import app.onboarding.GetSearchSettingsUseCase
import app.onboarding.UpdateSearchSettingsParameters
import app.onboarding.UpdateSearchSettingsUseCase
import app.partner.TogglePausedUseCase
import app.partner.ObserveCurrentUserFlow
import app.partner.GetUserCustomLocationFlowUseCase
import app.profile.ui.ReasonUi
import app.purchases.RCCustomerInfo
import app.search.update.UpdateAgeRangeLocallyParameters
import app.search.update.UpdateAgeRangeUseCase
import app.search.update.UpdateSearchDistanceParameters
import app.search.update.UpdateSearchDistanceUseCase
import app.settings.SettingsStateHolder
import app.ui.components.UiComposables.distanceLimitForLocale
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import com.syvinor.shake.Shake
import com.syvinor.shake.ShakeScreen
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import billing.SubscriptionType
import app.base.BaseViewModel
import app.tracking.CommonTracker
import payment.GetSubscriptionTypeFlowUseCase
import payment.PaymentRequest
import payment.PaymentRequestWrapper
import payment.ProcessPaymentUseCase

/**
 * The subscription, custom location and settings-state dependencies are plain parameters, not
 * properties, because they are used only once, in init, to start their collectors.
 */
internal class SearchSettingsViewModel(
    private val getSearchSettingsFlowUseCase: GetSearchStateUseCase,
    private val getSearchSettingsUseCase: GetSearchSettingsUseCase,
    private val updateSearchSettingsUseCase: UpdateSearchSettingsUseCase,
    private val logoutUseCase: LogoutUseCase,
    private val deleteAccountUseCase: DeleteAccountUseCase,
    private val processPaymentUseCase: ProcessPaymentUseCase,
    getSubscriptionTypeFlowUseCase: GetSubscriptionTypeFlowUseCase,
    getUserCustomLocationFlowUseCase: GetUserCustomLocationFlowUseCase,
    private val commonTracker: CommonTracker,
    appStateDelegate: SettingsStateHolder,
    private val togglePausedCurrentUserUseCase: TogglePausedUseCase,
    private val getCurrentUserFlowUseCase: ObserveCurrentUserFlow,
    private val updateAgeRangeLocallyUseCase: UpdateAgeRangeUseCase,
    private val updateMaxDistanceLocallyUseCase: UpdateSearchDistanceUseCase,
) : BaseViewModel<AppAction>() {
    /**
     * A MutableSharedFlow with no replay and no buffer: an event emitted while nothing collects is
     * lost, and emit suspends until every current collector has taken it.
     */
    val eventFlow = MutableSharedFlow<FeedbackEvent.EnterPinState>()
    /**
     * The initial state is built from positional arguments, so their order must match the
     * DiscoverySettingsState constructor. Every later write goes through update with copy, which
     * retries on contention, so the collectors started in init do not overwrite each other's
     * fields.
     */
    val uiStateFlow = MutableStateFlow(
        DiscoverySettingsState(
            distanceLimitForLocale(), null, emptyList<Any>(), "", true, false, null, null, 0, false,
            SubscriptionType.FreeMembership, null, false, true, emptyList<Any>(), emptyList<Any>(), emptyList<Any>(),
            emptyList<Any>(), emptyList<Any>(), null, false, false, false, ReasonUi()
        )
    )
    /**
     * Lets a refresh cancel the previous settings collector before starting a new one. Without
     * this, two collectors would both write the state.
     */
    private var searchSettingsJob: Job? = null
    /**
     * Collector of the paused flag. Logout and deletion cancel it while their request runs and
     * start a new one only when the request fails.
     */
    private var currentUserJob: Job? = null
    /**
     * Last settings emitted by the flow, compared against in saveSearchSettings to skip an
     * unchanged request. Only the flow writes it, not a successful save.
     */
    private var lastSavedSettings: SearchSettings? = null
    /**
     * Set only when the settings flow emits. Reading it earlier throws
     * UninitializedPropertyAccessException, so saveSearchSettings checks it first.
     */
    private lateinit var searchSettingsState: SearchSettings

    /**
     * All collectors launched here run in viewModelScope and stop when the view model is cleared.
     */
    init {
        // Screenshots are excluded from reports from creation onward. Within this class, only
        // saveSearchSettings sets the flag back to true.
        Shake.getReportConfiguration().screenshotIncluded = false
        // Launched because refreshSearchSettings suspends on its fetch, and init cannot wait for
        // it.
        viewModelScope.launch { refreshSearchSettings() }
        // The app-wide progress (a running sync or purchase) shows as loading; it starts at 0, so
        // its first value is skipped to keep the loading state until the settings arrive.
        appStateDelegate.progress
            .drop(1)
            .onEach { progress -> uiStateFlow.update { it.copy(isLoading = progress > 0) } }
            .launchIn(viewModelScope)

        getSubscriptionTypeFlowUseCase()
            .onEach { subscriptionType -> uiStateFlow.update { it.copy(subscriptionType = subscriptionType) } }
            .launchIn(viewModelScope)

        getUserCustomLocationFlowUseCase.observeCustomLocationName()
            .onEach { location -> uiStateFlow.update { it.copy(customLocation = location) } }
            .launchIn(viewModelScope)

        observeCurrentUser()
    }

    /**
     * Null users are filtered out, so the paused flag keeps its last value while no user is
     * present. Each call replaces currentUserJob, and callers cancel the old job first.
     */
    private fun observeCurrentUser() {
        currentUserJob =
            getCurrentUserFlowUseCase.observeUser()
                .filterNotNull()
                .onEach { user -> uiStateFlow.update { it.copy(isPausedAccount = user.isPaused) } }
                .launchIn(viewModelScope)
    }

    /**
     * Actions not listed fall into else and are ignored. Most branches only edit the
     * delete-feedback fields of reasonUi.
     */
    override suspend fun handleIntent(event: AppAction) {
        when (event) {
            is SearchSettingsScreenEvent.OnAgeRangeChangeAction -> updateAgeRange(event.range)
            is OnDistanceChange -> updateMaxDistance(event.distance)

            // Re-runs the fetch and replaces the settings collector, which is how an error state
            // can be cleared.
            ClickEvent.ninthClick -> refreshSearchSettings()
            ClickEvent.firstClick -> saveSearchSettings()
            ClickEvent.fifthClick -> logout()
            ClickEvent.secondClick -> deleteAccount()
            // Clears the delete reason and its description both at the top level and inside
            // reasonUi, the two places the change handlers below keep in step.
            ClickEvent.thirdClick ->
                uiStateFlow.update {
                    it.copy(
                        selectedDeleteReason = null,
                        deleteFeedbackDescription = null,
                        reasonUi = ReasonUi()
                    )
                }

            // Only non-null fields become map entries. If no reason was chosen or typed, the event
            // is tracked with an empty map.
            ClickEvent.fourthClick -> {
                val reasonUi = uiStateFlow.value.reasonUi
                commonTracker.trackEvent(
                    "delete_account_feedback",
                    buildMap {
                        reasonUi.selectedReason?.let { put("reason", it) }
                        reasonUi.feedbackDescription?.let { put("other_reason", it) }
                        reasonUi.selectedTooManyBugsReason?.let { put("too_many_bugs_reason", it) }
                        reasonUi.tooManyBugsFeedbackDescription?.let { put("too_many_bugs_other_reason", it) }
                        reasonUi.selectedPrivacyReason?.let { put("privacy_reason", it) }
                        reasonUi.privacyFeedbackDescription?.let { put("privacy_other_reason", it) }
                        reasonUi.missingPrivacyFeatureReason?.let { put("missing_privacy_feature_reason", it) }
                        reasonUi.missingFeatureReason?.let {
                            put(
                                "missing_feature_reason",
                                it
                            )
                        }
                    }
                )
            }

            // The sixth, seventh and eighth clicks each open a different Shake screen and touch no
            // state.
            ClickEvent.sixthClick -> {
                Shake.show(ShakeScreen.HOME)
            }
            ClickEvent.seventhClick -> {
                Shake.show(ShakeScreen.CHAT)
            }
            ClickEvent.eighthClick -> {
                Shake.show(ShakeScreen.NEW)
            }
            // Loading and events for this action are handled in togglePausedCurrentUser.
            ClickEvent.tenthClick -> togglePausedCurrentUser()

            is CustomerInfoLoaded -> processPayment(event.customerInfo)
            is OnAgeRangeDealBreakerCheckedChange -> updateAgeRangeFlags(
                event.isChecked
            )

            is SearchSettingsScreenEvent.OnMaxDistanceDealBreakerCheckedChange -> updateDistanceFlag(
                event.isChecked
            )

            is OnMissingFeatureChanged -> uiStateFlow.update {
                it.copy(
                    reasonUi = it.reasonUi.copy(missingFeatureReason = event.feedback)
                )
            }

            is OnMissingPrivacyFeatureChanged -> uiStateFlow.update {
                it.copy(
                    reasonUi = it.reasonUi.copy(missingPrivacyFeatureReason = event.feedback)
                )
            }

            is OnDeleteFeedbackDescriptionChanged -> uiStateFlow.update {
                it.copy(
                    deleteFeedbackDescription = event.feedback,
                    reasonUi = it.reasonUi.copy(feedbackDescription = event.feedback)
                )
            }

            is OnDeleteReasonSelected -> uiStateFlow.update {
                it.copy(
                    selectedDeleteReason = event.reason,
                    reasonUi = it.reasonUi.copy(selectedReason = event.reason)
                )
            }

            is SearchSettingsScreenEvent.OnPrivacyFeedbackDescriptionChanged -> uiStateFlow.update {
                it.copy(
                    reasonUi = it.reasonUi.copy(privacyFeedbackDescription = event.feedback)
                )
            }

            is OnTooManyBugsFeedbackDescriptionChanged -> uiStateFlow.update {
                it.copy(
                    reasonUi = it.reasonUi.copy(tooManyBugsFeedbackDescription = event.feedback)
                )
            }

            is OnTooManyBugsReasonSelected -> uiStateFlow.update {
                it.copy(
                    reasonUi = it.reasonUi.copy(selectedTooManyBugsReason = event.reason)
                )
            }

            is OnPrivacyReasonSelected -> uiStateFlow.update {
                it.copy(
                    reasonUi = it.reasonUi.copy(selectedPrivacyReason = event.reason)
                )
            }

            else -> {}
        }
    }

    /**
     * Each emission replaces both the saved baseline and the lateinit copy, and rewrites every
     * settings field of the UI state. Any edits not yet saved are therefore overwritten by a new
     * emission.
     */
    private suspend fun refreshSearchSettings() {
        searchSettingsJob?.cancel()
        searchSettingsJob =
            getSearchSettingsFlowUseCase.observeSearchState()
                .onEach { settings ->
                    lastSavedSettings = settings
                    // This assignment is the only one, so until the flow emits once,
                    // saveSearchSettings drops the click.
                    searchSettingsState = settings
                    // Every emission clears both isLoading and isError, even if an earlier step
                    // had set them.
                    uiStateFlow.update {
                        it.copy(
                            isLoading = false,
                            isError = false,
                            ageRange = settings.minAge..settings.maxAge,
                            maximumDistance = settings.maxDistance,
                            isAgeRangeDealBreakerChecked = settings.dealBreakers.ageRangeToggle,
                            isMaxDistanceDealBreakerChecked = settings.dealBreakers.distanceToggle,
                            location = settings.location,
                            datingCompositions = settings.datingCompositions
                        )
                    }
                }
                .onEmpty { uiStateFlow.update { it.copy(isLoading = false, isError = true) } }
                .launchIn(viewModelScope)

        // The observer is launched before the fetch so that settings stored by the fetch reach the
        // UI. On failure it is cancelled, and cancelling does not run onEmpty, so this path sets
        // isError itself.
        val result = getSearchSettingsUseCase.run(Unit)

        // On success nothing is set here: the state is left for the observer to fill when the flow
        // emits.
        if (result.isFailure) {
            searchSettingsJob?.cancel()
            uiStateFlow.update { it.copy(isLoading = false, isError = true) }
        }
    }

    /**
     * Worked example: 90..15 gives low = min(90, 15) = 15, raised to 18, and high = max(90, 15) =
     * 90, which stays, so 18..90 results. For 120..130, low becomes 100 and high is held within
     * 100..100, giving 100..100.
     */
    private suspend fun updateAgeRange(range: IntRange) {

        // The UI state and the stored value both get the normalised range, so they stay in step.
        // Kept within 18..100 with its ends in order.
        val low = minOf(range.first, range.last).coerceIn(18, 100)
        val normalizedRange = low..maxOf(range.first, range.last).coerceIn(low, 100)
        uiStateFlow.update { it.copy(ageRange = normalizedRange) }

        // Reads the value after the update so the deal-breaker flag sent is the current one.
        val updatedState = uiStateFlow.value
        updateAgeRangeLocallyUseCase.run(UpdateAgeRangeLocallyParameters(
                range = normalizedRange,
                isDealBreaker = updatedState.isAgeRangeDealBreakerChecked
            )
        )
    }

    /**
     * The range is read after the flag is written. If no range is set yet, IntRange.EMPTY (first
     * 1, last 0) is sent along with the flag.
     */
    private suspend fun updateAgeRangeFlags(isChecked: Boolean) {
        uiStateFlow.update { it.copy(isAgeRangeDealBreakerChecked = isChecked) }
        updateAgeRangeLocallyUseCase.run(UpdateAgeRangeLocallyParameters(
                range = uiStateFlow.value.ageRange ?: IntRange.EMPTY,
                isDealBreaker = isChecked
            )
        )
    }

    /**
     * Ends with exactly one eventFlow emission, except when the state is loading or in error, or
     * when the settings have not arrived. Those cases return with no event.
     */
    private suspend fun saveSearchSettings() {
        // Turns screenshots in reports back on from this point.
        Shake.getReportConfiguration().screenshotIncluded = true
        val state = uiStateFlow.value

        // A second save tap while the first request runs hits isLoading and does nothing.
        if (!state.isError && !state.isLoading) {
            state.ageRange
                ?.let {
                    // A range set before the settings arrive has nothing to copy the other fields
                    // from, so the click is dropped until they do.
                    if (!::searchSettingsState.isInitialized) return
                    // Copies the current value, not the snapshot taken above. Updates that
                    // arrive from the progress, subscription or location flows in between are
                    // kept, and the same holds for the copies made after the request.
                    uiStateFlow.update { current -> current.copy(isLoading = true) }
                    // Fields the screen does not edit are copied from the last emitted settings,
                    // so saving keeps them. Deal-breaker toggles start from the stored object and
                    // then take the two values from the state snapshot.
                    val storedSettings = searchSettingsState
                    val dealBreakerState = storedSettings.dealBreakers.copy(
                        distanceToggle = state.isMaxDistanceDealBreakerChecked,
                        ageRangeToggle = state.isAgeRangeDealBreakerChecked
                    )

                    // Age, distance, location and compositions come from the snapshot taken on
                    // entry, not from the state after isLoading was set. Null compositions are
                    // dropped.
                    val searchSettings = SearchSettings(
                        minAge = it.first,
                        maxAge = it.last,
                        maxDistance = state.maximumDistance,
                        location = state.location,
                        datingCompositions = state.datingCompositions.filterNotNull(),
                        dealBreakers = dealBreakerState,
                        datingIntentions = storedSettings.datingIntentions,
                        rolePreferences = storedSettings.rolePreferences,
                        relationshipStyles = storedSettings.relationshipStyles,
                        desires = storedSettings.desires,
                        sexualities = storedSettings.sexualities
                    )

                    // Compared with !=, which delegates to equals. If the built settings equal the
                    // last emitted ones, no request is sent.
                    if (lastSavedSettings != searchSettings) {
                        updateSearchSettingsUseCase.run(UpdateSearchSettingsParameters(searchSettings)
                        )
                            .onSuccess {
                                uiStateFlow.update { current -> current.copy(isLoading = false) }
                                eventFlow.emit(FeedbackEvent.EnterPinState.Idle)
                            }
                            .onFailure { throwable ->
                                uiStateFlow.update { current -> current.copy(isLoading = false) }
                                eventFlow.emit(
                                    FeedbackEvent.EnterPinState.ShowErrorAndGoBack(throwable)
                                )
                            }
                    } else {
                        // The unchanged case emits the same Idle event as a successful save, so
                        // the screen reacts to both alike.
                        uiStateFlow.update { current -> current.copy(isLoading = false) }
                        eventFlow.emit(FeedbackEvent.EnterPinState.Idle)
                    }
                } ?: eventFlow.emit(FeedbackEvent.EnterPinState.Idle)
        }
    }

    /**
     * The delete feedback is cleared before the request runs, so after a failure the user must
     * choose a reason again.
     */
    private suspend fun deleteAccount() {
        uiStateFlow.update { it.copy(isLoading = true, selectedDeleteReason = null, deleteFeedbackDescription = null, reasonUi = ReasonUi()) }
        // Stops the paused-flag collector during deletion. The failure branch starts a fresh one
        // so the flag keeps tracking the user.
        currentUserJob?.cancel()
        deleteAccountUseCase.run(Unit)
            .onSuccess {
                uiStateFlow.update { it.copy(isLoading = false) }
                // Dropping the shared chat socket (SocketConnectionHolder) waits for the chat part.
                // Emitted only after the socket is cleared.
                eventFlow.emit(FeedbackEvent.EnterPinState.NoopEvent)
            }
            .onFailure { throwable ->
                observeCurrentUser()
                uiStateFlow.update { it.copy(isLoading = false) }
                eventFlow.emit(FeedbackEvent.EnterPinState.ShowErrorState(throwable))
            }
    }

    /**
     * Only an upper bound applies: a distance above the locale limit is stored as the limit
     * itself, while zero or negative values pass through unchanged. The same value goes to the
     * state and the use case.
     */
    private suspend fun updateMaxDistance(distance: Int) {
        val distanceLimit = distanceLimitForLocale()
        val normalizedDistance = minOf(distance, distanceLimit)
        uiStateFlow.update { it.copy(maximumDistance = normalizedDistance) }

        val updatedState = uiStateFlow.value
        updateMaxDistanceLocallyUseCase.run(UpdateSearchDistanceParameters(
                distance = normalizedDistance,
                isDealBreaker = updatedState.isMaxDistanceDealBreakerChecked
            )
        )
    }

    /**
     * Mirrors deleteAccount without clearing the feedback fields: the paused collector stops
     * during the request and restarts only on failure.
     */
    private suspend fun logout() {
        currentUserJob?.cancel()
        // Like saving, this copies the current value for every state write.
        uiStateFlow.update { current -> current.copy(isLoading = true) }
        logoutUseCase.run(Unit)
            .onSuccess {
                uiStateFlow.update { current -> current.copy(isLoading = false) }
                // Dropping the shared chat socket (SocketConnectionHolder) waits for the chat part.
                eventFlow.emit(FeedbackEvent.EnterPinState.NoopEvent)
            }
            .onFailure { throwable ->
                observeCurrentUser()
                uiStateFlow.update { current -> current.copy(isLoading = false) }
                eventFlow.emit(FeedbackEvent.EnterPinState.ShowErrorState(throwable))
            }
    }

    /**
     * Sends the distance already in the state with the new flag, so toggling never changes the
     * stored distance.
     */
    private suspend fun updateDistanceFlag(isChecked: Boolean) {
        uiStateFlow.update { it.copy(isMaxDistanceDealBreakerChecked = isChecked) }
        updateMaxDistanceLocallyUseCase.run(UpdateSearchDistanceParameters(
                distance = uiStateFlow.value.maximumDistance,
                isDealBreaker = isChecked
            )
        )
    }

    /**
     * Success emits nothing and does not show loading. Only a failure reaches the screen, as
     * ShowErrorState.
     */
    private suspend fun processPayment(customerInfo: RCCustomerInfo) {
        processPaymentUseCase.run(PaymentRequestWrapper(PaymentRequest(customerInfo, true), true)
        ).onFailure {
            eventFlow.emit(FeedbackEvent.EnterPinState.ShowErrorState(it))
        }
    }

    /**
     * The result is a Boolean that selects which event to send. Both branches emit before clearing
     * isLoading.
     */
    private suspend fun togglePausedCurrentUser() {
        uiStateFlow.update { it.copy(isLoading = true) }
        togglePausedCurrentUserUseCase.run(Unit)
            .onSuccess {
                // The tracked value is the string form of the result, "true" or "false".
                commonTracker.trackEvent("account_paused_changed", mapOf("is_paused" to it.toString()))
                // A true result emits PurchaseRetry and a false one emits PurchaseSuccess.
                if (it) {
                    eventFlow.emit(FeedbackEvent.EnterPinState.PurchaseRetry)
                } else {
                    eventFlow.emit(FeedbackEvent.EnterPinState.PurchaseSuccess)
                }
                uiStateFlow.update { it.copy(isLoading = false) }
            }.onFailure {
                eventFlow.emit(FeedbackEvent.EnterPinState.ShowErrorState(it))
                uiStateFlow.update { it.copy(isLoading = false) }
            }
    }
}
