/*
 * Builds a chat header whose last callback opens a report dialog. Remembered local states link the
 * steps. dismissedState is what shows the dialog when true. uriState holds the chosen reason, and
 * a launch effect keyed on it runs with the launcher. confirmState and textState gate an
 * auto-dismissing confirmation message, whose action reopens the dialog and clears the text.
 */
package app.chat.custom

import actions.ActionCallback
import android.view.ViewGroup
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import app.helpers.AppHelpers
import callbacks.ReportCallback
import components.ChatHeader
import dialogs.ReportDialog
import images.rememberImagePainter
import media.ImageSize
import messages.ConfirmationMessage
import reports.ReportSelection
import styles.appColors
import app.theme2.AppTheme

/**
 * Chat header with the report flow.
 * Mode 0 draws the content; any other mode wraps mode 0 in [AppTheme].
 */
@Composable
fun ReportDialogContent(owner: UserReportView, view: ViewGroup, mode: Int) {
    if (mode == 0) {
        val viewsState = owner.state.collectAsState()
        rememberCoroutineScope()
        val context = LocalContext.current
        val dismissedState = remember { mutableStateOf(false) }
        val uriState = remember { mutableStateOf<ReportSelection?>(null) }
        val launcher = rememberLauncherForActivityResult(g.k_2(), ReportCallback(owner, 8))
        val confirmState = remember { mutableStateOf(false) }
        val textState = remember { mutableStateOf("") }
        if (dismissedState.value) {
            ReportDialog(
                owner.userId() as String,
                onDismiss = { dismissedState.value = false },
                onReasonSelected = { uriState.value = it },
                onSubmitted = UpdateStateAction(dismissedState, confirmState, textState, 0)
            )
        }
        // Both a non-blank text and the confirm flag are needed, so clearing either one hides the
        // message.
        if (textState.value.isNotBlank() && confirmState.value) {
            ConfirmationMessage(
                message = textState.value,
                autoDismiss = true,
                onAction = ResetStateAction (
                    visibleState = dismissedState,
                    confirmState = confirmState,
                    textState = textState,
                    0
                )
            )
        }
        Column {
            val avatarUrl = viewsState.value.avatarUrl
            val avatarPainter =
                if (avatarUrl == null) null
                else rememberImagePainter(AppHelpers.buildImageRequest(context, avatarUrl, ImageSize.XSMALL, false))
            ChatHeader(
                viewsState.value.teamName,
                viewsState.value.userSubTitle,
                avatarPainter,
                ActionCallback(29, owner, view),
                owner.onMoreClicked,
                { dismissedState.value = true }
            )
            j9.f_2.c(color = appColors().divider)
        }
        val data = uriState.value
        // Keying on the selection restarts the effect when a different reason is picked, and
        // leaves it running on recomposition with the same one.
        if (data != null) {
            LaunchedEffect(data, ReportLaunchEffect(context, data, launcher))
        }
    } else {
        // The inner call passes mode 0, so the recursion stops after one level.
        AppTheme { ReportDialogContent(owner, view, mode = 0) }
    }
}
