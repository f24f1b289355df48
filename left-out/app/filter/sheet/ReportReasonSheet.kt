/*
 * Draws a report-reason sheet body: a rounded box with the background colour that holds
 * ReportReasonForm, followed by a full-width orange primary button. The form's close and report
 * callbacks are built as ReportLaunchAction and ReportUserAction with kind 0. Closing therefore
 * launches ReportSubmitCoroutine, and reporting launches ReportDispatchCoroutine and then starts
 * ReportActivity with the user id and reason. Reason selections go straight to onReasonChanged,
 * and the button calls onDismiss directly, with no coroutine.
 */
package app.filter.sheet

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.modules.ButtonConfig
import app.modules.ButtonColor
import app.modules.Tier
import button.AppButton
import colors.appColors
import app.ui.layout.p3
import kotlinx.coroutines.CoroutineScope
import report.ReportReasonForm
import so.nymph.shared.resources.StringKeys
import strings.StringResolver
import theme.appDimensions

/**
 * Only holds the values the composable reads; nothing is drawn or launched until invoke runs
 * inside a ColumnScope.
 */
internal class ReportReasonSheet(
    private val sheetHeight: Int,
    private val stringResolver: StringResolver,
    private val onDismiss: () -> Unit,
    private val sheetTitle: String,
    private val onReasonChanged: (String) -> Unit,
    private val scope: CoroutineScope,
    private val reporter: p3,
    private val context: Context,
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // Height example: the Int is divided as a Double, so 600 gives 500.0 dp and 100 gives
        // about 83.3 dp rather than a truncated value.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The sheet body takes a fixed fraction of the given height.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(appDimensions().spacing)
                    .height((sheetHeight / 1.2).dp)
                    .background(appColors().background, RoundedCornerShape(appDimensions().spacing))
                    .clip(RoundedCornerShape(appDimensions().spacing)),
            ) {
                // hasActionButton is set to true here, while ReportSheetContent does not pass it.
                ReportReasonForm(
                    sheetTitle,
                    hasActionButton = true,
                    onClose = ReportLaunchAction(scope, reporter, 0),
                    onReport = ReportUserAction(scope, context, reporter, 0),
                    onReasonSelected = onReasonChanged,
                )
            }

            // The button label is read from StringKeys.editProfile through stringResolver on each
            // composition.
            val buttonConfig = ButtonConfig(
                stringResolver.getString(StringKeys.editProfile),
                Tier.Primary,
                ButtonColor.Orange,
                false,
                37,
            )
            // The horizontal padding matches the box's spacing so the button lines up with the
            // sheet body, and the bottom uses bottomSpacing instead.
            AppButton(
                Modifier
                    .fillMaxWidth()
                    .padding(
                        start = appDimensions().spacing,
                        end = appDimensions().spacing,
                        bottom = appDimensions().bottomSpacing,
                    ),
                buttonConfig,
                onClick = onDismiss,
            )
        }
    }
}
