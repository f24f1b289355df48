/*
 * Six Voyager screens built on one pattern. Each fetches its view model from Koin inside viewModel
 * {}, which keeps one instance per ViewModelStoreOwner across recompositions and calls Koin only
 * when none exists yet. Each collects that view model's state and hands PicksContent a title, the
 * items, the selection, a label lambda and two callbacks that send actions back. A
 * LaunchedEffect(Unit) collects the view model's events, or its effects for role preferences, and
 * pops the navigator on one singleton only. Every other event is ignored. The desires screen adds
 * a query callback, and the compositions screen adds a switch.
 */
package likes

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import app.dating.likes.ClearAction
import app.dating.likes.CloseAction
import app.dating.likes.DatingCompositionsViewModel
import app.dating.likes.DatingIntentionsLikeFilterViewModel
import app.dating.likes.DesiresViewModel
import app.dating.likes.DismissAction
import app.dating.likes.LikesFiltersViewModel
import app.dating.likes.OnDatingIntentionSelected
import app.dating.likes.OnDesireSelected
import app.dating.likes.OnLookingForChanged
import app.dating.likes.OnOpenToDateChanged
import app.dating.likes.OnQueryChange
import app.dating.likes.OnRelationshipStyleSelected
import app.dating.likes.OnRolePreferenceSelected
import app.dating.likes.OnSexualitySelected
import app.dating.likes.OpenAction
import app.dating.likes.PendingAction
import app.dating.likes.RefreshAction
import app.dating.likes.RelationshipStylesLikeFilterViewModel
import app.dating.likes.ResetAction
import app.dating.likes.RestoreAction
import app.dating.likes.SelectAction
import app.dating.likes.SexualitiesLikeFilterViewModel
import app.dating.likes.ShowAction
import app.dating.likes.SubmitAction
import app.dating.likes.ToggleAction
import app.navigation.key.getScreenKey
import browsing.PicksContent
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import org.koin.compose.getKoin
import so.nymph.android.R

// The like-filter sub-screens, opened from the like filters screen: each closes once its
// picks were saved as a like filter.

class LikeFilterIntentionsScreen : Screen {
    override val key: String get() = getScreenKey(this)

    @Composable
    override fun Content() {
        val koin = getKoin()
        val navigator = LocalNavigator.currentOrThrow
        val viewModel = viewModel { koin.get<DatingIntentionsLikeFilterViewModel>() }
        val state by viewModel.state.collectAsState()
        // The event is compared by equality with SubmitAction.INSTANCE, and no other event pops.
        // The collection runs while the screen is in composition and is cancelled when it leaves.
        LaunchedEffect(Unit) { viewModel.events.collect { if (it == SubmitAction.INSTANCE) navigator.pop() } }
        // Items are labelled by their name; a pick sends OnDatingIntentionSelected, and the second
        // callback sends RefreshAction.INSTANCE.
        PicksContent(stringResource(R.string.i_am_looking_for), state.datingIntentionItems, state.selectedDatingIntentions, { it.name },
            { viewModel.send(OnDatingIntentionSelected(it)) }, { viewModel.send(RefreshAction.INSTANCE) })
    }
}

class LikeFilterSexualitiesScreen : Screen {
    override val key: String get() = getScreenKey(this)

    @Composable
    override fun Content() {
        val koin = getKoin()
        val navigator = LocalNavigator.currentOrThrow
        val viewModel = viewModel { koin.get<SexualitiesLikeFilterViewModel>() }
        val state by viewModel.state.collectAsState()
        // Here ClearAction.INSTANCE is the one event that pops the screen.
        LaunchedEffect(Unit) { viewModel.events.collect { if (it == ClearAction.INSTANCE) navigator.pop() } }
        // A pick sends OnSexualitySelected, and the second callback sends ShowAction.INSTANCE.
        PicksContent(stringResource(R.string.sexuality), state.sexualityItems, state.selectedSexualities, { it.name },
            { viewModel.send(OnSexualitySelected(it)) }, { viewModel.send(ShowAction.INSTANCE) })
    }
}

class LikeFilterRelationshipStylesScreen : Screen {
    override val key: String get() = getScreenKey(this)

    @Composable
    override fun Content() {
        val koin = getKoin()
        val navigator = LocalNavigator.currentOrThrow
        val viewModel = viewModel { koin.get<RelationshipStylesLikeFilterViewModel>() }
        val state by viewModel.state.collectAsState()
        // Pops only on SelectAction.INSTANCE; the second callback below sends
        // PendingAction.INSTANCE.
        LaunchedEffect(Unit) { viewModel.events.collect { if (it == SelectAction.INSTANCE) navigator.pop() } }
        PicksContent(stringResource(R.string.relationship_style_title), state.relationshipStyleItems, state.selectedRelationshipStyles, { it.name },
            { viewModel.send(OnRelationshipStyleSelected(it)) }, { viewModel.send(PendingAction.INSTANCE) })
    }
}

class LikeFilterDesiresScreen : Screen {
    override val key: String get() = getScreenKey(this)

    @Composable
    override fun Content() {
        val koin = getKoin()
        val navigator = LocalNavigator.currentOrThrow
        val viewModel = viewModel { koin.get<DesiresViewModel>() }
        val state by viewModel.state.collectAsState()
        // Pops only on ResetAction.INSTANCE.
        LaunchedEffect(Unit) { viewModel.events.collect { if (it == ResetAction.INSTANCE) navigator.pop() } }
        // allDesires is turned into a List on every recomposition. This is the only picker that
        // passes onQuery, which forwards each query value as OnQueryChange; the second callback
        // sends RestoreAction.INSTANCE.
        PicksContent(stringResource(R.string.desires_title), state.allDesires.toList(), state.selectedDesires, { it.name },
            { viewModel.send(OnDesireSelected(it)) }, { viewModel.send(RestoreAction.INSTANCE) }, onQuery = { viewModel.send(OnQueryChange(it)) })
    }
}

class LikeFilterCompositionsScreen : Screen {
    override val key: String get() = getScreenKey(this)

    @Composable
    override fun Content() {
        val koin = getKoin()
        val navigator = LocalNavigator.currentOrThrow
        val viewModel = viewModel { koin.get<DatingCompositionsViewModel>() }
        val state by viewModel.state.collectAsState()
        // Pops only on OpenAction.INSTANCE.
        LaunchedEffect(Unit) { viewModel.events.collect { if (it == OpenAction.INSTANCE) navigator.pop() } }
        // The switch pair is a label and an on state, which is true only when every composition is
        // selected: 4 of 4 gives on, 3 of 4 gives off. The switch itself sends
        // OnOpenToDateChanged, and the second callback sends ToggleAction.OFF.
        PicksContent(stringResource(R.string.looking_for_title), state.allDatingCompositions, state.selectedDatingCompositions, { it.name },
            { viewModel.send(OnLookingForChanged(it)) }, { viewModel.send(ToggleAction.OFF) },
            stringResource(R.string.im_open_to_dating_everyone) to (state.selectedDatingCompositions.size == state.allDatingCompositions.size),
            onSwitch = { viewModel.send(OnOpenToDateChanged(it)) })
    }
}

class LikeFilterRolePreferencesScreen : Screen {
    override val key: String get() = getScreenKey(this)

    @Composable
    override fun Content() {
        val koin = getKoin()
        val navigator = LocalNavigator.currentOrThrow
        // This screen uses LikesFiltersViewModel rather than a picker-specific view model.
        val viewModel = viewModel { koin.get<LikesFiltersViewModel>() }
        val state by viewModel.state.collectAsState()
        // Listens on effects rather than events and pops only on CloseAction.INSTANCE.
        LaunchedEffect(Unit) { viewModel.effects.collect { if (it == CloseAction.INSTANCE) navigator.pop() } }
        // A pick sends OnRolePreferenceSelected; the second callback sends DismissAction.INSTANCE.
        PicksContent(stringResource(R.string.role_preference_title), state.rolePreferenceItems, state.selectedRolePreference, { it.name },
            { viewModel.send(OnRolePreferenceSelected(it)) }, { viewModel.send(DismissAction.INSTANCE) })
    }
}
