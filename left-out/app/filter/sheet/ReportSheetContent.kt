/*
 * Draws a report sheet body like ReportReasonSheet, but it uses inline lambdas instead of action
 * classes and has no bottom button. It also applies imePadding so the column moves up above the
 * on-screen keyboard. Closing launches a coroutine that calls reporter.b and then onDismiss.
 * Reporting does the same and also passes the reason text to onReasonChanged. Reason selections
 * from the form go to onConfirm, not to onReasonChanged.
 */
package app.filter.sheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import colors.appColors
import dimens.LocalDimensions
import app.ui.layout.p3
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import report.ReportReasonForm

internal class ReportSheetContent(
    private val sheetHeight: Int,
    private val title: String,
    private val onConfirm: (String) -> Unit,
    private val scope: CoroutineScope,
    private val reporter: p3,
    private val onDismiss: () -> Unit,
    private val onReasonChanged: (String) -> Unit,
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // imePadding adds bottom padding equal to the keyboard's height while it is shown.
        Column(
            modifier = Modifier.imePadding(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The sheet body takes a fixed fraction of the given height.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(LocalDimensions.current.spacing)
                    .height((sheetHeight / 1.2).dp)
                    .background(appColors().background, RoundedCornerShape(LocalDimensions.current.spacing))
                    .clip(RoundedCornerShape(LocalDimensions.current.spacing)),
            ) {
                ReportReasonForm(
                    title,
                    onClose = {
                        scope.launch {
                            // onDismiss runs only after b returns, inside the same coroutine.
                            reporter.b()
                            onDismiss()
                        }
                    },
                    onReport = { _, reason ->
                        scope.launch {
                            reporter.b()
                            onDismiss()
                        }
                        onReasonChanged(reason)
                    },
                    onReasonSelected = onConfirm,
                )
            }
        }
    }
}
