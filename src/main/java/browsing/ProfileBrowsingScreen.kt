/*
 * Draws the browsing deck from MatchingViewModel's state and turns its one-shot events into local
 * UI state: a matched user id for the match dialog, a snackbar message, and a mega-like flag. On
 * first composition it asks for a refresh when the deck is empty and reports an already granted
 * location permission. Deck chooses what the centre shows, and Card sends the swipe actions.
 * Closing the snackbar also sends ErrorDismissed to the view model.
 */
package browsing

import android.Manifest
import android.content.pm.PackageManager
import androidx.compose.foundation.Image
import androidx.core.content.ContextCompat
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.IconButton
import androidx.compose.material.Snackbar
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.feedback.shareApp
import app.navigation.key.getScreenKey
import app.palette.appColors
import app.profile.MatchingAction
import app.profile.MatchingEvent
import app.profile.MatchingUser
import app.profile.MatchingViewModel
import app.profile.SearchProfileState
import app.theme.appTypography
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import coil.compose.AsyncImage
import org.koin.compose.getKoin
import so.nymph.android.R
import so.nymph.android.ReportActivity
import so.nymph.core.domain.exceptions.api.likes.SwipeLimitExceededException
import so.nymph.android.design_system.bodyStyle
import so.nymph.android.design_system.displayStyle

/**
 * The root screen of the profile-browsing tab, the deck (app/paywall/ProfileBrowsingTabKey opens its
 * navigator on it): MatchingViewModel's state drawn as the deck's content does (likes2/ProfileScreenContent,
 * which stays out with its decompiled pieces): paused, searching, out of people, or the top card with
 * dislike, undo, mega-like and like; a match opens the "it's a match" dialog leading to the chat tab.
 */
class ProfileBrowsingScreen : Screen {
    override val key: String get() = getScreenKey(this)

    @Composable
    override fun Content() {
        val koin = getKoin()
        // The view model comes from Koin but is held by the Compose ViewModel owner, so
        // recomposition reuses it and its deck rather than reloading.
        val viewModel = viewModel { koin.get<MatchingViewModel>() }
        val state by viewModel.state.collectAsState()
        val navigator = LocalNavigator.currentOrThrow
        val context = LocalContext.current
        // These three hold what the events asked for. They are remembered but not saved, so they
        // are lost if the activity is recreated.
        var matchedUserId by remember { mutableStateOf<String?>(null) }
        var message by remember { mutableStateOf<String?>(null) }
        var megaLikeLimit by remember { mutableStateOf(false) }
        LaunchedEffect(Unit) {
            // Refresh is sent only when the deck holds no users, so a view model that already has
            // cards keeps them. state.value is read directly because this effect runs once.
            if (viewModel.state.value.matchingUsers.isEmpty()) viewModel.send(MatchingAction.Refresh)
            // The deck settles once the device location is saved (its loading waits for it): with the
            // permission already granted, the location is read and saved now.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // A permission that is not granted sends nothing here.
                viewModel.send(MatchingAction.LocationPermissionGranted)
            }
            // Events are collected for as long as the screen is composed; event types not listed
            // are ignored.
            viewModel.events.collect { event ->
                when (event) {
                    is MatchingEvent.ShowMatchedDialog -> matchedUserId = event.userId
                    is MatchingEvent.ShowError -> message = event.error.message ?: event.error.toString()
                    is MatchingEvent.Dialog.MegaLikeError -> megaLikeLimit = true
                    // The undo offer for paying users is shown as a snackbar message rather than a
                    // dialog.
                    MatchingEvent.Dialog.UndoForPayingUsers -> message = context.getString(R.string.ability_to_undo)
                    is MatchingEvent.ReportUser -> context.startActivity(ReportActivity.newIntent(context, event.userId, event.reason))
                    else -> Unit
                }
            }
        }
        // A free member's swipe limit stays in the state until the snackbar is dismissed.
        LaunchedEffect(state.error) { if (state.error is SwipeLimitExceededException) message = context.getString(R.string.swipe_limit_exceeded_message) }
        // shouldShowPartnerDialog is a pair: its first value asks for a preview and its second is
        // the user id.
        val preview = state.shouldShowPartnerDialog
        // The effect re-runs whenever the pair changes and acts only when the flag is set and an
        // id is present. For example, (true, "u1") sends CloseProfilePreview and pushes
        // UserProfileScreen("u1"), while (true, null) does nothing.
        LaunchedEffect(preview) {
            val userId = preview.second
            if (preview.first && userId != null) {
                viewModel.send(MatchingAction.CloseProfilePreview)
                navigator.push(UserProfileScreen(userId))
            }
        }
        // The deck, the filters button and the snackbar share one Box, so the button and the
        // snackbar draw over the deck.
        Box(Modifier.fillMaxSize().background(appColors().background)) {
            Deck(state, viewModel)
            // The discovery settings (age, distance, the search sub-screens with their deal-breakers).
            TextButton(onClick = { navigator.push(app.settings.SettingsScreen()) }, modifier = Modifier.align(Alignment.TopEnd)) {
                Text(stringResource(R.string.filters), color = appColors().primary)
            }
            // Only one message shows at a time, and a newer one replaces the text. Its action
            // clears the message locally and tells the view model.
            message?.let { text ->
                Snackbar(Modifier.align(Alignment.BottomCenter).padding(16.dp), action = {
                    TextButton(onClick = { message = null; viewModel.send(MatchingAction.ErrorDismissed) }) { Text(stringResource(R.string.keep_swiping)) }
                }) { Text(text) }
            }
        }
        // The match dialog is drawn outside the Box. Its onClose only clears the id, which removes
        // the dialog.
        matchedUserId?.let { MatchedUserDialog(it) { matchedUserId = null } }
        // The mega-like limit as its dialog.
        if (megaLikeLimit) {
            // Both ways of closing only clear the local flag; nothing is sent to the view model.
            AlertDialog(
                onDismissRequest = { megaLikeLimit = false },
                text = { Text(stringResource(R.string.run_out_of_likes)) },
                confirmButton = { TextButton(onClick = { megaLikeLimit = false }) { Text(stringResource(R.string.keep_swiping)) } },
            )
        }
    }
}

/**
 * Chooses the deck's centre in a fixed order: a paused own profile, then the top card, then a
 * spinner, then the empty deck. For example, a paused user with cards left still sees the unpause
 * button, and loading with an error set falls through to the empty view.
 */
@Composable
private fun Deck(state: SearchProfileState, viewModel: MatchingViewModel) {
    // Card gets this plain lambda instead of the view model.
    val send: (MatchingAction) -> Unit = { viewModel.send(it) }
    // The first user in matchingUsers is the top card, and only that card is drawn.
    val user = state.matchingUsers.firstOrNull()
    Box(Modifier.fillMaxSize().padding(16.dp), contentAlignment = Alignment.Center) {
        when {
            // `== true` treats a missing current user as not paused. This button shows the retry
            // label but sends UnpauseProfileClicked.
            state.currentUser?.isPaused == true -> TextButton(onClick = { send(MatchingAction.UnpauseProfileClicked) }) {
                Text(stringResource(R.string.retry), style = appTypography().bodyStyle(), color = appColors().primary)
            }
            user != null -> Card(user, state, send)
            state.isLoading && state.error == null -> CircularProgressIndicator(color = appColors().primary)
            else -> Column(horizontalAlignment = Alignment.CenterHorizontally) {
                val context = LocalContext.current
                Text(stringResource(R.string.no_more_profiles), style = appTypography().displayStyle(), color = appColors().primaryText)
                // Retry sends Refresh, the same action the first composition sends for an empty
                // deck.
                TextButton(onClick = { send(MatchingAction.Refresh) }) { Text(stringResource(R.string.retry), color = appColors().primary) }
                // Out of people, the deck offers to share the app (tracked, then the system share sheet).
                Text(stringResource(R.string.share_nymph_description), style = appTypography().bodyStyle(), color = appColors().secondaryText)
                TextButton(onClick = { shareApp(viewModel, context) }) {
                    Text(stringResource(R.string.share_nymph), color = appColors().primary)
                }
            }
        }
    }
}

/**
 * One card: the cropped photo fills the space above the buttons, and the name, age and bio sit
 * over its bottom edge. Touching the card sends OpenProfilePreview, which comes back as
 * shouldShowPartnerDialog.
 */
@Composable
private fun Card(user: MatchingUser, state: SearchProfileState, send: (MatchingAction) -> Unit) {
    Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.SpaceBetween) {
        // A touch on the card opens the user's profile.
        Box(Modifier.weight(1f).fillMaxWidth().clip(RoundedCornerShape(16.dp)).clickable { send(MatchingAction.OpenProfilePreview(user.userId)) }) {
            AsyncImage(model = user.photoUrl, contentDescription = user.name, contentScale = ContentScale.Crop, modifier = Modifier.fillMaxSize())
            Column(Modifier.align(Alignment.BottomStart).padding(16.dp)) {
                Text("${user.name}, ${user.age}", style = appTypography().displayStyle(), color = appColors().primaryText)
                // An empty bio leaves the line out rather than drawing blank space.
                if (user.bio.isNotEmpty()) Text(user.bio, style = appTypography().bodyStyle(), color = appColors().secondaryText)
            }
        }
        // Undo shows only when the state allows it, so the row holds three or four evenly spaced
        // buttons.
        Row(Modifier.fillMaxWidth().padding(top = 16.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
            Button(R.drawable.ic_dislike_red) { send(MatchingAction.ProfileDisliked(user)) }
            if (state.isUndoButtonVisible) Button(R.drawable.undo) { send(MatchingAction.UndoClicked) }
            // Mega-like and like send the same action, differing only in isMegaLike. Running out
            // of mega-likes comes back as the MegaLikeError event.
            Button(R.drawable.super_like_star) { send(MatchingAction.ProfileLiked(user, isMegaLike = true)) }
            Button(R.drawable.ic_like_green) { send(MatchingAction.ProfileLiked(user, isMegaLike = false)) }
        }
    }
}

/**
 * A 64 dp touch target around a 48 dp icon; the icon has no content description.
 */
@Composable
private fun Button(icon: Int, onClick: () -> Unit) {
    IconButton(onClick = onClick, modifier = Modifier.size(64.dp)) {
        Image(painterResource(icon), contentDescription = null, modifier = Modifier.size(48.dp))
    }
}
