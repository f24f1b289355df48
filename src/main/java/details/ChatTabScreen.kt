/*
 * Shows the chat tab: a row of new matches above a list of chats with their unread counts, fed by
 * two view models. ChatTabViewModel comes from the view model store and supplies the matches, the
 * current user and one-shot events. ChatViewModel is taken from Koin and remembered; it supplies
 * the chat list and the total unread count and is cancelled when this screen leaves composition. A
 * touched match goes to the view model as OpenChat and comes back as an OpenChatChannel event that
 * pushes ChatChannelScreen. A touched chat pushes that screen directly.
 */
package details

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.chat.ChatAction
import app.chat.ChatViewModel
import app.chat.ChatTabViewModel
import app.chat.OpenChat
import app.chat.OpenChatChannel
import app.chat.ShowError
import app.navigation.key.getScreenKey
import app.palette.appColors
import app.theme.appTypography
import app.util.ToastUtils
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import coil.compose.AsyncImage
import kotlinx.coroutines.cancel
import org.koin.compose.getKoin
import so.nymph.android.R
import so.nymph.android.design_system.bodyStyle
import so.nymph.android.design_system.captionStyle

/**
 * The root screen of the chat tab (app/paywall/ChatTabKey opens its navigator on it): the new
 * matches from ChatTabViewModel (a touch opens the chat with that match, made by the backend) and
 * the unread count ChatViewModel keeps once the chat token is in.
 */
class ChatTabScreen : Screen {
    override val key: String get() = getScreenKey(this)

    @Composable
    override fun Content() {
        val koin = getKoin()
        val viewModel = viewModel { koin.get<ChatTabViewModel>() }
        val chat = remember { koin.get<ChatViewModel>() }
        // ChatViewModel is a coroutine scope, since cancel here is the coroutines extension, so
        // its work ends when this screen leaves composition.
        DisposableEffect(chat) { onDispose { chat.cancel() } }
        val state by viewModel.uiStateFlow.collectAsState()
        val unread by chat.unreadCount.collectAsState()
        val channels by chat.channels.collectAsState()
        val navigator = LocalNavigator.currentOrThrow
        val context = LocalContext.current
        // Keyed on Unit, this runs each time the screen enters composition. It asks for the
        // matches first, then collects events until the screen goes.
        LaunchedEffect(Unit) {
            viewModel.send(ChatAction.LoadMatches)
            viewModel.eventFlow.collect { event ->
                when (event) {
                    is OpenChatChannel -> navigator.push(ChatChannelScreen(event.userId, event.userName, event.channel.channelUrl))
                    // An unmatched user's chat says so (AlreadyUnmatchedException's message).
                    is ShowError -> ToastUtils.showError(context, event.throwable)
                }
            }
        }
        Column(
            Modifier.fillMaxSize().background(appColors().background).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text("${stringResource(R.string.new_matches)} (${state.totalMatches})", style = appTypography().bodyStyle(), color = appColors().primaryText)
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Keying by user id keeps each match's item, image included, tied to that user
                // when the list is reloaded.
                items(state.matchedUsers, key = { it.id }) { user ->
                    Column(Modifier.clickable { viewModel.send(OpenChat(user.id)) }, horizontalAlignment = Alignment.CenterHorizontally) {
                        // A 32 dp corner radius on a 64 dp square makes the picture round.
                        AsyncImage(model = user.image, contentDescription = user.name, contentScale = ContentScale.Crop, modifier = Modifier.size(64.dp).clip(RoundedCornerShape(32.dp)))
                        Text(user.name, style = appTypography().captionStyle(), color = appColors().primaryText)
                    }
                }
            }
            Text("${stringResource(R.string.chats)} ($unread)", style = appTypography().bodyStyle(), color = appColors().primaryText, modifier = Modifier.fillMaxWidth().padding(top = 16.dp))
            // Each chat: the other member's name (a chat with a match has no name of its own) and its unread messages.
            channels.forEach { channel ->
                val other = channel.members.values.firstOrNull { it.userId != state.currentUser?.id }
                // The other member is the first whose id differs from the current user's; with no
                // current user yet, that is simply the first member. The title is the channel's
                // name, else that member's nickname, else empty.
                val title = channel.name.ifEmpty { other?.nickname.orEmpty() }
                // The unread count is appended only when there are unread messages, for example
                // "Ann (3)"; otherwise the title stands alone. A row with no other member does
                // nothing when touched.
                Text(
                    if (channel.unreadMessageCount > 0) "$title (${channel.unreadMessageCount})" else title,
                    style = appTypography().bodyStyle(), color = appColors().primaryText,
                    modifier = Modifier.fillMaxWidth().clickable { other?.let { navigator.push(ChatChannelScreen(it.userId, title, channel.url)) } }.padding(vertical = 8.dp),
                )
            }
        }
    }
}
