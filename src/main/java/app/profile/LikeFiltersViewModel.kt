/*
 * Drives like-filter editing by keeping filters, subscription type and location in one
 * MutableStateFlow and turning ProfileEffect intents into use-case calls. The init block starts
 * the first load and two collectors, and handleIntent then routes each later intent. Age and
 * distance edits update the state at once and are also passed to the local-update use cases.
 * saveLikeFilters builds a LikeFilters from the last observed value plus the edited fields and
 * sends it. One-off results go out through eventFlow, and isLoading also keeps saves from
 * overlapping.
 */
package app.profile

import app.base.BaseViewModel
import app.compose.normalizeRange
import app.dating.LikeFilters
import app.likefilter.GetLikeFiltersFlowUseCase
import app.likefilter.LoadLikeFiltersUseCase
import app.likefilter.GetLikeFiltersLocationFlowUseCase
import app.likefilter.UpdateAgeRangeLikeFilterLocallyParameters
import app.likefilter.UpdateAgeRangeLikeFilterLocallyUseCase
import app.likefilter.UpdateLikeFiltersParameters
import app.likefilter.UpdateLikeFiltersUseCase
import app.likefilter.UpdateMaxDistanceLikeFilterLocallyUseCase
import app.likefilter.UpdateMaxDistanceLikeFilterParameters
import app.purchases.RCCustomerInfo
import app.ui.components.UiComposables.distanceLimitForLocale
import billing.SubscriptionType
import payment.GetSubscriptionTypeFlowUseCase
import payment.PaymentRequest
import payment.PaymentRequestWrapper
import payment.ProcessPaymentUseCase
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LikeFiltersViewModel(
    private val getLikeFiltersFlowUseCase: GetLikeFiltersFlowUseCase,
    private val getLikeFiltersUseCase: LoadLikeFiltersUseCase,
    private val updateLikeFiltersUseCase: UpdateLikeFiltersUseCase,
    private val processPaymentUseCase: ProcessPaymentUseCase,
    getSubscriptionTypeFlowUseCase: GetSubscriptionTypeFlowUseCase,
    getLikeFiltersLocationFlowUseCase: GetLikeFiltersLocationFlowUseCase,
    private val updateAgeRangeLocallyUseCase: UpdateAgeRangeLikeFilterLocallyUseCase,
    private val updateMaxDistanceLocallyUseCase: UpdateMaxDistanceLikeFilterLocallyUseCase,
) : BaseViewModel<ProfileEffect>() {

    /**
     * With default settings there is no replay and no buffer, so emit waits for current
     * collectors, and an event sent while nobody collects is dropped.
     */
    val eventFlow = MutableSharedFlow<Setting>()

    /**
     * The arguments are positional, so their meaning follows the constructor order of
     * LikeFiltersState.
     */
    val uiState = MutableStateFlow(
        LikeFiltersState(
            distanceLimitForLocale(), null, emptyList(), "", true, false, false,
            SubscriptionType.FreeMembership, null, true,
            emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), false
        )
    )

    init {
        viewModelScope.launch {
            loadLikeFilters()
        }

        // Only subscriptionType is replaced; the other fields are kept from the current value.
        getSubscriptionTypeFlowUseCase().onEach { subscriptionType ->
            uiState.value = uiState.value.copy(subscriptionType = subscriptionType)
        }.launchIn(viewModelScope)

        // distinctUntilChanged drops a location equal to the previous one, so the state is not
        // copied again for it.
        getLikeFiltersLocationFlowUseCase()
            .distinctUntilChanged()
            .onEach { location ->
                uiState.value = uiState.value.copy(location = location)
            }
            .launchIn(viewModelScope)
    }

    override suspend fun handleIntent(event: ProfileEffect) {
        when (event) {
            // Each intent is awaited in full before handleIntent returns, including the save and
            // payment calls.
            LoadLikeFilters -> loadLikeFilters()
            SaveLikeFilters -> saveLikeFilters()
            is BoostProfile -> processPayment(event.customerInfo)
            is AgeChange -> updateAgeRange(event.ageRange)
            is DistanceChange -> updateMaxDistance(event.distance)
        }
    }

    /**
     * Holds the current filters collector so a reload can cancel it instead of stacking a second
     * one.
     */
    private var likeFiltersJob: Job? = null
    private suspend fun loadLikeFilters() {
        likeFiltersJob?.cancel()
        // launchIn returns at once, so the collector runs alongside the awaited load call below.
        likeFiltersJob = getLikeFiltersFlowUseCase.observeLikeFilters()
            .onEach { likeFilters ->
                likeFiltersState = likeFilters
                // The range is built from the stored bounds, so minAge 25 and maxAge 35 become
                // 25..35.
                uiState.value = uiState.value.copy(
                    datingCompositions = likeFilters.datingCompositions.filterIsInstance<app.dating.DatingComposition>(),
                    ageRange = likeFilters.minAge..likeFilters.maxAge,
                    maximumDistance = likeFilters.maxDistance,
                    isLoading = false,
                    isError = false,
                )
            }.onEmpty {
                // Runs only when the flow completes without emitting, and clears the loading flag
                // without setting an error.
                uiState.value = uiState.value.copy(isLoading = false)
            }.launchIn(viewModelScope)

        val result = getLikeFiltersUseCase.run(Unit)
        // Stop observing the filters when the initial load failed.
        if (result.isFailure) {
            likeFiltersJob?.cancel()
            // Setting isError also makes every later save return early.
            uiState.update { it.copy(isLoading = false, isError = true) }
        }
    }

    private suspend fun updateAgeRange(ageRange: IntRange) {
        // The normalized range is what goes into both the UI state and the local update, so the
        // two stay equal.
        val roundedRange = ageRange.normalizeRange()
        uiState.update {
            it.copy(
                ageRange = roundedRange
            )
        }
        updateAgeRangeLocallyUseCase.run(
            UpdateAgeRangeLikeFilterLocallyParameters(roundedRange)
        )
    }

    private suspend fun updateMaxDistance(distance: Int) {
        // Clamps to the locale limit: with a limit of 100, a request of 120 stores 100, while 80
        // stays 80.
        val correctDistance = minOf(distance, distanceLimitForLocale())
        uiState.update {
            it.copy(
                maximumDistance = correctDistance
            )
        }
        updateMaxDistanceLocallyUseCase.run(
            UpdateMaxDistanceLikeFilterParameters(correctDistance)
        )
    }

    private suspend fun processPayment(customerInfo: RCCustomerInfo) {
        val result = processPaymentUseCase.run(
            PaymentRequestWrapper(
                PaymentRequest(customerInfo, true),
                true
            )
        )

        // Success emits nothing here; only a failure reaches eventFlow.
        result.onFailure { failure ->
            eventFlow.emit(ShowBoostErrorEffect(failure))
        }
    }

    private lateinit var likeFiltersState: LikeFilters
    /**
     * Stays null until the first successful save, so the first save always reaches the update
     * call.
     */
    private var lastSavedFilters: LikeFilters? = null
    private suspend fun saveLikeFilters() {
        val state = uiState.value
        // Blocks a save during loading, so repeated SaveLikeFilters events do not send a second update.
        if (state.isError) return
        if (state.isLoading) return
        // With no age range, LikeFiltersSaved is sent without any update call; afterwards the
        // range is known to be non-null for the copy below.
        state.ageRange ?: run {
            eventFlow.emit(LikeFiltersSaved)
            return
        }

        // Setting loading before the call makes any SaveLikeFilters arriving meanwhile return early.
        uiState.update { it.copy(isLoading = true) }

        // Fields not listed here keep their values from the last observed filters.
        val likeFilters = likeFiltersState.copy(
            maxAge = state.ageRange.last,
            minAge = state.ageRange.first,
            maxDistance = state.maximumDistance,
            location = state.location,
            datingCompositions = state.datingCompositions,
        )

        // Nothing changed since the last save, so skip the update call.
        if (lastSavedFilters == likeFilters) {
            uiState.update { it.copy(isLoading = false) }
            eventFlow.emit(LikeFiltersSaved)
            return
        }

        val result = updateLikeFiltersUseCase.run(
            UpdateLikeFiltersParameters(likeFilters)
        )
        result.onSuccess {
            // Recorded only on success, so a failed save is sent again on the next attempt.
            lastSavedFilters = likeFilters
            uiState.update { it.copy(isLoading = false) }
            eventFlow.emit(LikeFiltersSaved)
        }
        // Failure leaves lastSavedFilters unchanged and clears loading so the user can retry.
        result.onFailure { failure ->
            uiState.update { it.copy(isLoading = false) }
            eventFlow.emit(ShowLikeFiltersError(failure))
        }
    }
}
