/*
 * Everything scrolls in one LazyVerticalGrid with two fixed columns. The header rows (filters
 * button, section titles, the matches row and the empty message) span both columns through
 * GridItemSpan(2), and only the liked profiles fill single cells. Every LikesViewModel event lands
 * in a single dialog slot, and the AlertDialog renders whichever event is held; dismissing and
 * confirming both clear it. Touching a match, or confirming a match dialog, switches the tab
 * navigator to the chat tab, while the stack navigator is used only to push the like filters
 * screen.
 */
package likes

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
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
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.navigation.key.getScreenKey
import app.palette.appColors
import app.paywall.ChatTabKey
import app.profile.LikesAction
import app.profile.LikesEvent
import app.profile.LikesViewModel
import app.profile.MatchingUser
import app.theme.appTypography
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import cafe.adriel.voyager.navigator.tab.LocalTabNavigator
import coil.compose.AsyncImage
import org.koin.compose.getKoin
import so.nymph.android.R
import so.nymph.android.design_system.bodyStyle
import so.nymph.android.design_system.captionStyle

/**
 * The root screen of the my-likes tab (app/paywall/MyLikesTabKey opens its navigator on it), on
 * LikesViewModel: the like filters button, the matches in a row, then the grid of who liked you, blurred for free members
 * (touching it asks for the membership); a paying member likes back with a touch.
 */
class MyLikesScreen : Screen {
    override val key: String get() = getScreenKey(this)

    @Composable
    override fun Content() {
        val koin = getKoin()
        // viewModel {} keeps one LikesViewModel per ViewModelStoreOwner and asks Koin for it only
        // the first time.
        val viewModel = viewModel { koin.get<LikesViewModel>() }
        val state by viewModel.state.collectAsState()
        val tabNavigator = LocalTabNavigator.current
        val navigator = LocalNavigator.currentOrThrow
        // One slot for all events: a newer event replaces a dialog that has not been answered yet.
        var dialog by remember { mutableStateOf<LikesEvent?>(null) }
        LaunchedEffect(Unit) {
            // Refresh is sent once per entry into composition, before collection starts; collect
            // then suspends for as long as the screen stays composed.
            viewModel.send(LikesAction.Refresh)
            viewModel.eventFlow.collect { dialog = it }
        }
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.fillMaxSize().background(appColors().background).padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            item(span = { GridItemSpan(2) }) {
                TextButton(onClick = { navigator.push(LikeFiltersScreen()) }) { Text(stringResource(R.string.filters), color = appColors().primary) }
            }
            item(span = { GridItemSpan(2) }) { Title(stringResource(R.string.new_matches)) }
            item(span = { GridItemSpan(2) }) {
                // A horizontal LazyRow nested inside one full-width grid cell, so the matches
                // scroll sideways while the grid scrolls vertically.
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // userId is the lazy item key, so it must be unique within matchedProfiles;
                    // the same rule holds for likedProfiles below.
                    items(state.matchedProfiles, key = { it.userId }) { user ->
                        Column(Modifier.clickable { tabNavigator.current = ChatTabKey.INSTANCE }, horizontalAlignment = Alignment.CenterHorizontally) {
                            // A 64dp box clipped with a 32dp corner radius is a full circle.
                            Photo(user, Modifier.size(64.dp).clip(RoundedCornerShape(32.dp)))
                            Text(user.name, style = appTypography().captionStyle(), color = appColors().primaryText)
                        }
                    }
                }
            }
            // The count comes from state.totalLikes, not from the size of likedProfiles.
            item(span = { GridItemSpan(2) }) { Title("${stringResource(R.string.liked_you)} (${state.totalLikes})") }
            // The empty message waits until loading has finished, so an empty list during the
            // first load shows nothing.
            if (state.likedProfiles.isEmpty() && !state.isLoading) {
                item(span = { GridItemSpan(2) }) { Text(stringResource(R.string.no_likes_yet), style = appTypography().bodyStyle(), color = appColors().secondaryText) }
            }
            items(state.likedProfiles, key = { it.userId }) { user ->
                val locked = !state.isPayingUser
                // A 0.75 aspect ratio makes each card taller than wide: a 150dp wide cell is 200dp
                // tall. The tap sends LikeBack whether the card is locked or not; the screen
                // itself does not branch on membership.
                Box(Modifier.aspectRatio(0.75f).clip(RoundedCornerShape(12.dp)).clickable { viewModel.send(LikesAction.LikeBack(user)) }) {
                    // A locked photo is blurred by 16dp and gets no content description, so
                    // accessibility services do not read out the hidden name.
                    Photo(user, Modifier.fillMaxSize().then(if (locked) Modifier.blur(16.dp) else Modifier), if (locked) null else user.name)
                    Text(
                        if (locked) stringResource(R.string.see_who_likes_you) else "${user.name}, ${user.age}",
                        style = appTypography().bodyStyle(), color = appColors().primaryText,
                        modifier = Modifier.align(Alignment.BottomStart).padding(8.dp),
                    )
                }
            }
        }
        // The when covers all three event kinds, with ShowPaywall matched as a single object, so
        // every event yields a dialog text.
        dialog?.let { event ->
            val text = when (event) {
                is LikesEvent.ShowMatchedDialog -> stringResource(R.string.it_is_a_match_text)
                LikesEvent.ShowPaywall -> stringResource(R.string.see_who_likes_you_more_desc)
                is LikesEvent.ShowError -> event.error.message ?: event.error.toString()
            }
            // Only a match gets a title. Its confirm button reads "chat now" and switches to the
            // chat tab, while the other events' button only closes the dialog.
            AlertDialog(
                onDismissRequest = { dialog = null },
                title = { if (event is LikesEvent.ShowMatchedDialog) Text(stringResource(R.string.it_is_a_match)) },
                text = { Text(text) },
                confirmButton = {
                    TextButton(onClick = {
                        dialog = null
                        if (event is LikesEvent.ShowMatchedDialog) tabNavigator.current = ChatTabKey.INSTANCE
                    }) { Text(stringResource(if (event is LikesEvent.ShowMatchedDialog) R.string.chat_now else R.string.keep_swiping)) }
                },
            )
        }
    }

    @Composable
    private fun Title(text: String) {
        // Full width with top padding, so each title fills its two-column row with space above.
        Text(text, style = appTypography().bodyStyle(), color = appColors().primaryText, modifier = Modifier.fillMaxWidth().padding(top = 16.dp))
    }

    @Composable
    private fun Photo(user: MatchingUser, modifier: Modifier, description: String? = user.name) {
        // Crop scaling fills whatever size the caller's modifier sets. The description defaults to
        // the user's name unless the caller passes null.
        AsyncImage(model = user.photoUrl, contentDescription = description, contentScale = ContentScale.Crop, modifier = modifier)
    }
}
