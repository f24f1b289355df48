/*
 * Holds the screen state for choosing a custom search location and saves that choice. Two
 * coroutines start in init: one copies the stored location into state, and the other loads the
 * location list once and clears the loading flag whether the load succeeds or fails. handleIntent
 * changes only the in-memory selection until save. On save, the selection in state is written
 * through the update use case and a NavBack event follows. Throughout, a null selection means the
 * current location is used.
 */
package app.profile

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.dating.Location
import selvezo.GetLocationsUseCase
import account.GetSearchSettingsFlowUseCase
import app.partner.UpdateCustomLocationParameters
import app.partner.UpdateCustomLocationUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CustomLocationViewModel(
    private val getLocationsUseCase: GetLocationsUseCase,
    getUserCustomLocationFlowUseCase: GetSearchSettingsFlowUseCase,
    private val updateUserCustomLocationUseCase: UpdateCustomLocationUseCase,
) : BaseViewModel<CustomLocationEvent>() {
    /**
     * This is the single state the UI reads, and every write goes through update, so the
     * coroutines started here apply their copies atomically.
     */
    val state = MutableStateFlow(LocationViewState())
    /**
     * With no replay or buffer, emit suspends until the collectors receive the event, and the
     * event is dropped when nobody is subscribed.
     */
    val events = MutableSharedFlow<LocationUiEvent>()
    /**
     * Only the stored-location flow sets this field; user choices change state instead.
     */
    var selectedLocation: Location? = null

    init {
        // Every emission of the stored location marks the current-location choice as selected
        // only when no custom location is stored.
        getUserCustomLocationFlowUseCase().map { it.location }.onEach {
            selectedLocation = it
            state.update {
                it.copy(selectedLocation = selectedLocation, isCurrentLocationSelected = selectedLocation == null)
            }
        }.launchIn(viewModelScope)

        // On failure the list stays as it was and no error event is sent; only the loading flag is
        // cleared.
        viewModelScope.launch {
            state.update { it.copy(isLoading = true) }
            getLocationsUseCase.run(false).onSuccess { items ->
                state.update { it.copy(locationItems = items, isLoading = false) }
            }.onFailure {
                state.update { it.copy(isLoading = false) }
            }
        }
    }

    override suspend fun handleIntent(event: CustomLocationEvent) {
        when (event) {
            is CustomLocationEvent.OnLocationSelected -> {
                state.update {
                    // Picking a location clears the current-location flag so that only one choice
                    // shows as selected.
                    it.copy(selectedLocation = event.location, isCurrentLocationSelected = false)
                }
            }

            CustomLocationEvent.OnSaveClicked -> saveCustomLocation()
            CustomLocationEvent.OnUseCurrentLocation -> {
                state.update { it.copy(selectedLocation = null, isCurrentLocationSelected = true) }
            }
        }
    }

    private suspend fun saveCustomLocation() {
        // Reads state rather than the field, so the unsaved choice is what gets written. For
        // example, after OnUseCurrentLocation this is null, null is sent, and the stored flow then
        // sets isCurrentLocationSelected back to true.
        val selectedLocation = state.value.selectedLocation
        updateUserCustomLocationUseCase.run(UpdateCustomLocationParameters(selectedLocation))
        // This is sent only after the update call returns, so leaving the screen comes after the
        // save has run.
        events.emit(LocationUiEvent.NavBack)
    }
}
