/*
 * Shows one chat as a Voyager screen driven by ChatChannelViewModel. User actions go to the view
 * model as dispatched intents: send text, send file, load messages, unmatch and report. The view
 * model answers through two state flows and one flow of one-shot effects. The unmatch and report
 * dialogs open and close by flipping flags on chatState directly, so each dialog shows exactly
 * while its flag is true. Effects are collected while the screen stays composed and become
 * navigation (a pop after unmatching), the report activity or an error toast.
 */
package details

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.TextField
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import app.chat.ChatChannelViewModel
import app.chat.Initialize
import app.chat.LoadMessages
import app.chat.SendFile
import app.chat.SendMessage
import app.chat.OnReportUserClicked
import app.chat.OnUnMatchUserClicked
import app.chat.ShowErrorEffect
import app.chat.ShowReportUserScreen
import app.chat.UserUnMatched
import app.message.FileMessage
import app.palette.appColors
import app.theme.appTypography
import app.util.ToastUtils
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import org.koin.compose.getKoin
import so.nymph.android.R
import so.nymph.android.ReportActivity
import so.nymph.android.design_system.bodyStyle
import java.io.File
import kotlinx.coroutines.flow.update

/**
 * The chat with a match (the UIKit channel screen, ChatFragment, is not in the tree): its header
 * with the match's name, unmatch (asked first), and block and report with a reason (the report screen,
 * ReportActivity, takes it from there), the messages and a text field to send one, or a picture
 * to send as a file, on ChatChannelViewModel.
 */
class ChatChannelScreen(val userId: String, val userName: String, val channelUrl: String) : Screen {
    /**
     * The channel url makes the key, so chats in different channels are separate entries on the
     * navigator, and the same channel always gets the same key.
     */
    override val key: String get() = "chat_channel_$channelUrl"

    @Composable
    override fun Content() {
        val koin = getKoin()
        // Keying the view model by channel url gives each channel its own ChatChannelViewModel
        // within the same store owner. Without the key, a second chat would reuse the first one's
        // state.
        val viewModel = viewModel(key = channelUrl) { koin.get<ChatChannelViewModel>() }
        val state by viewModel.chatState.collectAsState()
        val messages by viewModel.messages.collectAsState()
        var text by remember { mutableStateOf("") }
        val navigator = LocalNavigator.currentOrThrow
        val context = LocalContext.current
        // A picked picture is copied to the cache: the upload reads files.
        val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
            uri ?: return@rememberLauncherForActivityResult
            // Any failure ends in a toast: a null stream from the resolver (the !! throws), or a
            // read or write error. SendFile is dispatched only after the whole copy has succeeded.
            runCatching {
                // The nanoTime part keeps copies apart. The name part is the uri's last path
                // segment after its last slash, or "file" when there is no segment. For example, a
                // last segment of "42" gives "chat-<nanos>-42".
                val file = File(context.cacheDir, "chat-${System.nanoTime()}-" + (uri.lastPathSegment?.substringAfterLast('/') ?: "file"))
                context.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
                viewModel.dispatch(SendFile(userId, channelUrl, file.path))
            }.onFailure { ToastUtils.showError(context, it) }
        }
        // Opened, and back in the foreground: the messages, those that came while the app was away too.
        LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { viewModel.dispatch(LoadMessages(channelUrl)) }
        // Initialize goes out before collecting starts. Because collect never returns, this effect
        // lives until the screen leaves composition or userId changes, and a change restarts both
        // steps.
        LaunchedEffect(userId) {
            viewModel.dispatch(Initialize(userId))
            viewModel.effects.collect { effect ->
                when (effect) {
                    is ShowReportUserScreen -> context.startActivity(ReportActivity.newIntent(context, effect.userId, effect.reason))
                    is UserUnMatched -> navigator.pop()
                    is ShowErrorEffect -> ToastUtils.showError(context, effect.throwable)
                }
            }
        }
        Column(Modifier.fillMaxSize().background(appColors().background).padding(16.dp)) {
            Row(Modifier.fillMaxWidth()) {
                Text(userName, style = appTypography().bodyStyle(), color = appColors().primaryText, modifier = Modifier.weight(1f))
                // The header buttons write the dialog flags straight into chatState instead of
                // dispatching, so chatState has to be a MutableStateFlow for update to apply.
                TextButton(onClick = { viewModel.chatState.update { it.copy(showUnMatchDialog = true) } }) { Text(stringResource(R.string.unmatch), color = appColors().primary) }
                TextButton(onClick = { viewModel.chatState.update { it.copy(showBanOrReportDialog = true) } }) { Text(stringResource(R.string.block_and_report), color = appColors().primary) }
            }
            LazyColumn(Modifier.weight(1f).fillMaxWidth()) {
                items(messages) { message ->
                    // The match's messages on the left, the user's own on the right.
                    val mine = message.sender?.userId != userId
                    Text(
                        // A file message shows its file's name.
                        (message as? FileMessage)?.name ?: message.message,
                        style = appTypography().bodyStyle(),
                        color = if (mine) appColors().primary else appColors().primaryText,
                        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp).wrapContentWidth(if (mine) Alignment.End else Alignment.Start),
                    )
                }
            }
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = { picker.launch("image/*") }) {
                    Icon(painterResource(R.drawable.add_image_chat), contentDescription = null)
                }
                TextField(value = text, onValueChange = { text = it }, modifier = Modifier.weight(1f))
                // The field's text is sent as it stands, an empty one included, and the field is
                // cleared right after the dispatch.
                IconButton(onClick = { viewModel.dispatch(SendMessage(userId, channelUrl, text)); text = "" }) {
                    Icon(painterResource(R.drawable.icon_send), contentDescription = null)
                }
            }
        }
        // Unmatching asks first.
        if (state.showUnMatchDialog) {
            // Confirming only dispatches OnUnMatchUserClicked. The dialog stays up until the flag
            // is cleared or the UserUnMatched effect pops the screen.
            AlertDialog(
                onDismissRequest = { viewModel.chatState.update { it.copy(showUnMatchDialog = false) } },
                title = { Text(stringResource(R.string.are_you_sure_you_want_to_unmatch)) },
                confirmButton = { TextButton(onClick = { viewModel.dispatch(OnUnMatchUserClicked(userId)) }) { Text(stringResource(R.string.unmatch)) } },
                dismissButton = { TextButton(onClick = { viewModel.chatState.update { it.copy(showUnMatchDialog = false) } }) { Text(stringResource(R.string.cancel)) } },
            )
        }
        if (state.showBanOrReportDialog) {
            AlertDialog(
                onDismissRequest = { viewModel.chatState.update { it.copy(showBanOrReportDialog = false) } },
                title = { Text(stringResource(R.string.block_and_report)) },
                text = {
                    Column {
                        // Shows one button per reason from the state, each dispatching the report
                        // with that reason. With no reasons only the title shows. The confirm slot
                        // is empty, so the dialog closes only by dismissal or when the flag
                        // changes.
                        state.reportReasons.forEach { reason ->
                            TextButton(onClick = { viewModel.dispatch(OnReportUserClicked(userId, reason)) }) { Text(reason) }
                        }
                    }
                },
                confirmButton = {},
            )
        }
    }
}
