/*
 * Shows the match dialog for one matched user id and turns UserProfileViewModel's events into
 * closing the dialog or opening a chat. The composable starts the view model with the id, listens
 * to its events while it stays composed, and sends button taps and outside dismissal back as
 * actions. The parent learns of closing only through onClose, which is called only from the
 * OpenAction and OpenChatAction events.
 */
package browsing

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import app.profile.DismissAction
import app.profile.Initialize
import app.profile.OpenAction
import app.profile.OpenChatAction
import app.profile.ResetAction
import app.profile.UserInfoViewModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import details.ChatChannelScreen
import org.koin.compose.getKoin
import so.nymph.android.R

/**
 * "It's a match" on UserInfoViewModel: the matched user is loaded; "chat now" opens the chat
 * with them (OpenChatUseCase), "keep swiping" closes the dialog.
 */
@Composable
internal fun MatchedUserDialog(matchedUserId: String, onClose: () -> Unit) {
    val koin = getKoin()
    val navigator = LocalNavigator.currentOrThrow
    // The key ties one view model to each matched user id, so a later match with another id gets
    // its own instance rather than the earlier user's state.
    val viewModel = viewModel(key = "match-$matchedUserId") { koin.get<UserInfoViewModel>() }
    val state by viewModel.stateFlow.collectAsState()
    LaunchedEffect(matchedUserId) {
        viewModel.send(Initialize(matchedUserId))
        // The collector runs until the dialog leaves composition or the id changes. state is read
        // through its delegate when an event arrives, so the matched user is the current one; an
        // OpenChatAction that arrives before the user has loaded does nothing.
        viewModel.events.collect { event ->
            when (event) {
                OpenAction.INSTANCE -> onClose()
                is OpenChatAction -> state.matchedUser?.let { onClose(); navigator.push(ChatChannelScreen(it.id, it.name, event.channelUrl)) }
                else -> Unit
            }
        }
    }
    // "Chat now" is disabled while the state is loading. Both buttons and the outside dismiss only
    // send actions; the dialog goes away once onClose makes the parent drop it.
    AlertDialog(
        onDismissRequest = { viewModel.send(DismissAction.INSTANCE) },
        title = { Text(stringResource(R.string.its_a_match)) },
        text = { state.matchedUser?.let { Text(it.name) } },
        confirmButton = { TextButton(onClick = { viewModel.send(ResetAction.INSTANCE) }, enabled = !state.isLoading) { Text(stringResource(R.string.chat_now)) } },
        dismissButton = { TextButton(onClick = { viewModel.send(DismissAction.INSTANCE) }) { Text(stringResource(R.string.keep_swiping)) } },
    )
}
