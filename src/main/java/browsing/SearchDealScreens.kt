/*
 * Binds four search sub-screens that have a deal-breaker switch, plus the custom location screen,
 * to their view models, each drawn by PicksContent. Every screen takes its view model from Koin,
 * reads its state, maps ticks, the switch and save to that view model's actions, and pops itself
 * on one specific event. The save action and the leaving event differ per screen, so each screen
 * must match its own view model's names.
 */
package browsing

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import app.deals.BreakCheckedEvent
import app.deals.BreakCheckedLoading
import app.deals.BreakCheckedToggle
import app.deals.DealBreakReset
import app.deals.DealDismissed
import app.deals.DealEventNone
import app.deals.DealLoadedMarker
import app.deals.DealsCleared
import app.deals.DealsCommandDefault
import app.deals.DealsRefreshed
import app.deals.DealsSaved
import app.deals.OnDesireSelected
import app.deals.OnRelationshipStyleSelected
import app.deals.OnRolePreferenceSelected
import app.deals.OnSearchQueryChange
import app.deals.RelationshipStylesViewModel
import app.deals.SearchDesiresViewModel
import app.deals.SearchRolePreferenceViewModel
import app.deals.SexualityViewModel
import app.dating.Location
import app.navigation.key.getScreenKey
import app.profile.CustomLocationEvent
import app.profile.CustomLocationViewModel
import app.profile.LocationUiEvent
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import org.koin.compose.getKoin
import so.nymph.android.R
import ui.events.EventEmitter

// The other search sub-screens with a deal-breaker, opened from the search intentions
// screen: each closes once its save went out.

class SearchRelationshipStylesScreen : Screen {
    override val key: String get() = getScreenKey(this)

    @Composable
    override fun Content() {
        val koin = getKoin()
        val navigator = LocalNavigator.currentOrThrow
        val viewModel = viewModel { koin.get<RelationshipStylesViewModel>() }
        val state by viewModel._state.collectAsState()
        // Only DealLoadedMarker pops this screen; the save button sends DealEventNone, and every
        // other event is ignored.
        LaunchedEffect(Unit) { viewModel.events.collect { if (it == DealLoadedMarker.INSTANCE) navigator.pop() } }
        // The arguments are positional: title, items, selected, label, toggle, save, then the
        // switch pair, its enabled flag and its handler.
        PicksContent(stringResource(R.string.relationship_style_title), state.relationshipStyleItems, state.selectedRelationshipStyles, { it.name },
            { viewModel.send(OnRelationshipStyleSelected(it)) }, { viewModel.send(DealEventNone.INSTANCE) },
            stringResource(R.string.dealbreaker) to state.isDealBreakerChecked, state.isDealBreakerEnabled, { viewModel.send(BreakCheckedEvent(it)) })
    }
}

class SearchSexualityScreen : Screen {
    override val key: String get() = getScreenKey(this)

    @Composable
    override fun Content() {
        val koin = getKoin()
        val navigator = LocalNavigator.currentOrThrow
        val viewModel = viewModel { koin.get<SexualityViewModel>() }
        val state by viewModel._state.collectAsState()
        // This screen pops on DealDismissed, while save sends DealBreakReset.
        LaunchedEffect(Unit) { viewModel.events.collect { if (it == DealDismissed.INSTANCE) navigator.pop() } }
        // Ticks and the switch go through EventEmitter objects built from the view model with 0 or
        // 1, passed in the onToggle and onSwitch positions.
        PicksContent(stringResource(R.string.sexuality), state.sexualityItems, state.selectedSexualities, { it.name },
            EventEmitter(viewModel, 0), { viewModel.send(DealBreakReset.INSTANCE) },
            stringResource(R.string.dealbreaker) to state.isDealBreakerChecked, state.isDealBreakerEnabled, EventEmitter(viewModel, 1))
    }
}

class SearchDesiresScreen : Screen {
    override val key: String get() = getScreenKey(this)

    @Composable
    override fun Content() {
        val koin = getKoin()
        val navigator = LocalNavigator.currentOrThrow
        val viewModel = viewModel { koin.get<SearchDesiresViewModel>() }
        val state by viewModel.state.collectAsState()
        // This view model reports through effects rather than events, and DealsSaved pops the
        // screen.
        LaunchedEffect(Unit) { viewModel.effects.collect { if (it == DealsSaved.INSTANCE) navigator.pop() } }
        // toList gives PicksContent a list in the collection's own order. This is the only deal
        // screen with a search field: each keystroke goes to the view model as
        // OnSearchQueryChange.
        PicksContent(stringResource(R.string.desires_title), state.desires.toList(), state.selectedDesires, { it.name },
            { viewModel.send(OnDesireSelected(it)) }, { viewModel.send(DealsCommandDefault.INSTANCE) },
            stringResource(R.string.dealbreaker) to state.isDealBreakerChecked, state.isDealBreakerEnabled, { viewModel.send(BreakCheckedLoading(it)) },
            onQuery = { viewModel.send(OnSearchQueryChange(it)) })
    }
}

class SearchRolePreferenceScreen : Screen {
    override val key: String get() = getScreenKey(this)

    @Composable
    override fun Content() {
        val koin = getKoin()
        val navigator = LocalNavigator.currentOrThrow
        val viewModel = viewModel { koin.get<SearchRolePreferenceViewModel>() }
        val state by viewModel.state.collectAsState()
        // This screen pops on DealsCleared, while save sends DealsRefreshed.
        LaunchedEffect(Unit) { viewModel.effects.collect { if (it == DealsCleared.INSTANCE) navigator.pop() } }
        PicksContent(stringResource(R.string.role_preference_title), state.rolePreferenceItems, state.selectedRolePreferences, { it.name },
            { viewModel.send(OnRolePreferenceSelected(it)) }, { viewModel.send(DealsRefreshed.INSTANCE) },
            stringResource(R.string.dealbreaker) to state.isDealBreakerChecked, state.isDealBreakerEnabled, { viewModel.send(BreakCheckedToggle(it)) })
    }
}

/** The custom search location: a city picked from the list, or the device's own location. */
class CustomLocationScreen : Screen {
    override val key: String get() = getScreenKey(this)

    @Composable
    override fun Content() {
        val koin = getKoin()
        val navigator = LocalNavigator.currentOrThrow
        val viewModel = viewModel { koin.get<CustomLocationViewModel>() }
        val state by viewModel.state.collectAsState()
        // This screen pops on NavBack; save sends OnSaveClicked.
        LaunchedEffect(Unit) { viewModel.events.collect { if (it == LocationUiEvent.NavBack) navigator.pop() } }
        // Only Location entries of locationItems are listed. The selection is a one-element list,
        // or empty when nothing is picked, so at most one row is ticked. Turning the switch on
        // sends OnUseCurrentLocation; turning it off sends nothing, so the switch keeps following
        // isCurrentLocationSelected.
        PicksContent(stringResource(R.string.location), state.locationItems.filterIsInstance<Location>(), listOfNotNull(state.selectedLocation), { it.name },
            { viewModel.send(CustomLocationEvent.OnLocationSelected(it)) }, { viewModel.send(CustomLocationEvent.OnSaveClicked) },
            stringResource(R.string.current_location) to state.isCurrentLocationSelected, onSwitch = { if (it) viewModel.send(CustomLocationEvent.OnUseCurrentLocation) })
    }
}
