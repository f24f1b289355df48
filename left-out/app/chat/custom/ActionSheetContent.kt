/*
 * Renders the report screen's Compose layer from the owner's state: an overlay, a report-reasons
 * sheet and a user action sheet. The two sheets are gated by separate flags, so both can show at
 * once. One effect collector is bound to an activity-result launcher so that effects can start
 * that launcher.
 */
package app.chat.custom

import android.content.Context
import android.view.View
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import app.helpers.AppHelpers
import callbacks.ReportCallback
import components.UserActionSheet

@Composable
fun ActionSheetContent(owner: UserReportScreen, view: View, context: Context) {
    val viewsState = owner._state.collectAsState()
    owner.renderOverlay(view)
    val launcher = rememberLauncherForActivityResult(g.k_2(), ReportCallback(owner, 10))
    if (viewsState.value.showReportReasons) {
       AppHelpers.ReportReasonsSheet(
           viewsState.value.reportReasons,
           onReasonClicked = owner.onReportReasonClicked,
           onDismiss = owner.onDismiss
       )
    }
    if (viewsState.value.showActionSheet) {
       UserActionSheet(
           onUnMatchClicked = owner.onUnMatchClicked,
           onBlockAndReportClicked = owner.onBlockAndReportClicked,
           onDismiss = owner.onDismiss
       )
    }
    // Keyed on Unit, so the collector starts once when this enters composition and is not
    // restarted on recomposition.
    LaunchedEffect(
        Unit,
        EffectCollector(
            owner,
            context,
            launcher
        )
    )
}
