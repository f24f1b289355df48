/*
 * Holds the report flow's state flow, effect flow and callbacks for ActionSheetContent, which
 * reads _state and _effects directly. The class replaces the inherited view with a Compose view.
 * The inherited view is still built and handed to the Compose content.
 */
package app.chat.custom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import callbacks.ReportCallback
import dialogs.ActionOverlay
import hr.x_2
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import screens.ReportScreenState
import so.nymph.shared.resources.Palette
import app.theme2.AppTheme

class UserReportScreen(
    val _state: StateFlow<ReportScreenState>,
    val _effects: SharedFlow<Any?>,
    val onReportReasonClicked: ReportCallback,
    val onUnMatchClicked: BroadcastInternalScope,
    val onBlockAndReportClicked: BroadcastInternalScope,
    val onDismiss: BroadcastInternalScope,
    val onLeaveChannel: BroadcastInternalScope,
    val onUserReported: BroadcastInternalScope
) : x_2() {

    @Composable
    fun renderOverlay(view: View) {
        // The overlay callback wraps the view passed in, not this screen.
        ActionOverlay(ReportCallback(view, 9), Modifier)
    }

    override fun onCreateView(
        context: k.e_2,
        inflater: LayoutInflater,
        parent: LinearLayout,
        savedInstanceState: Bundle?
    ): View {
        // Built first so it can be passed into the Compose content, though the view returned is
        // the new ComposeView.
        val baseView = super.onCreateView(context, inflater, parent, savedInstanceState)

        val messageInputHint = b()
        // b() can return null; then the hint colour is simply not set.
        messageInputHint?.setHintTextColor(
            ContextCompat.getColor(context, Palette.hint.colorRes)
        )

        return ComposeView(context).apply {
            setContent {
                // ActionSheetContent applies no theme of its own, so AppTheme is added here.
                AppTheme { ActionSheetContent(this@UserReportScreen, baseView, context) }
            }
        }
    }
}
