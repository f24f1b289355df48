/*
 * Renders a report screen for a blocked user from a ReportUserViewModel's state and forwards each
 * user action to it as an event. One LaunchedEffect initializes the report, then collects the view
 * model's one-shot effects while the composable stays in composition. GoBack navigates through the
 * screen's callback, and ShowReportError shows a toast. The screen calls onGoBack only from the
 * GoBack effect, so even a back press has to pass through the view model before the screen is
 * left.
 */
package app.blockeduser

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.palette.appColors
import app.profile.GoBack
import app.profile.InitializeReport
import app.profile.OnReportValueChanged
import app.profile.ReportEventType
import app.profile.ReportUserViewModel
import app.profile.ShowReportError
import app.report.BlockedUserScreen
import app.theme.appTypography
import app.theme.dimensions
import app.util.ToastUtils
import org.koin.compose.getKoin
import so.nymph.android.R
import so.nymph.android.design_system.bodyStyle
import so.nymph.android.design_system.displayStyle

/**
 * The report form on ReportUserViewModel: the reason, the report's text and submit (loading
 * while it is sent; blank text sends nothing). A failure shows as a toast; the success dialog's
 * "Got it" goes back with true, the system back with false.
 */
@Composable
internal fun BlockedUserContent(screen: BlockedUserScreen) {
    val koin = getKoin()
    val context = LocalContext.current
    // The factory lambda runs only when no view model is stored yet for the current owner. A
    // recomposition or configuration change reuses the same instance and its state instead of
    // asking Koin again.
    val viewModel = viewModel { koin.get<ReportUserViewModel>() }
    val state by viewModel.state.collectAsState()
    // Keyed on the user id, so recompositions keep the running effect. A different user id cancels
    // it, sends InitializeReport again and restarts collection. The send must come first because
    // collect suspends for the effect's whole lifetime, and nothing after it would run.
    LaunchedEffect(screen.userId) {
        viewModel.send(InitializeReport(screen.userId, screen.reason))
        viewModel.effectFlow.collect { effect ->
            when (effect) {
                is GoBack -> screen.onGoBack(effect.wasReported)
                is ShowReportError -> ToastUtils.showError(context, effect.throwable)
            }
        }
    }
    // Consumes the system back press so it doesn't pop the screen directly. The view model answers
    // with GoBack.
    BackHandler { viewModel.send(ReportEventType.Dismiss) }
    val colors = appColors()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background)
            .padding(dimensions().screenPadding),
        verticalArrangement = Arrangement.Center,
    ) {
        Text(
            text = stringResource(R.string.block_and_report),
            modifier = Modifier.fillMaxWidth(),
            color = colors.primaryText,
            textAlign = TextAlign.Center,
            style = appTypography().displayStyle(),
        )
        Spacer(Modifier.height(dimensions().spacing))
        Text(
            text = state.reportReason,
            modifier = Modifier.fillMaxWidth().testTag("reason"),
            color = colors.secondaryText,
            textAlign = TextAlign.Center,
            style = appTypography().bodyStyle(),
        )
        Spacer(Modifier.height(dimensions().textSpacing))
        // A controlled field that shows only state.report. A keystroke appears only after the view
        // model has put the changed text into its state.
        OutlinedTextField(
            value = state.report,
            onValueChange = { viewModel.send(OnReportValueChanged(it)) },
            modifier = Modifier.fillMaxWidth().testTag("report"),
            placeholder = { Text(stringResource(R.string.write_your_report)) },
            minLines = 4,
        )
        Spacer(Modifier.height(dimensions().sectionSpacing))
        // Disabled while isLoading, so repeated taps can't send a second Submit during a request.
        // The progress indicator replaces the label inside the fixed-height button, keeping its
        // size.
        Button(
            onClick = { viewModel.send(ReportEventType.Submit) },
            enabled = !state.isLoading,
            modifier = Modifier.fillMaxWidth().height(dimensions().buttonHeight),
            colors = ButtonDefaults.buttonColors(containerColor = colors.primary, contentColor = colors.onPrimary),
        ) {
            if (state.isLoading) CircularProgressIndicator(Modifier.size(24.dp), color = colors.onPrimary)
            else Text(stringResource(R.string.submit), style = appTypography().bodyStyle())
        }
    }
    // Drawn outside the Column as an overlay. Dismissing it by tapping outside or pressing back
    // sends the same Reported event as the confirm button.
    if (state.showSuccessReportDialog) {
        AlertDialog(
            onDismissRequest = { viewModel.send(ReportEventType.Reported) },
            title = { Text(stringResource(R.string.dialog_reported_title)) },
            text = { Text(stringResource(R.string.dialog_reported_description)) },
            confirmButton = { TextButton(onClick = { viewModel.send(ReportEventType.Reported) }) { Text(stringResource(R.string.got_it)) } },
        )
    }
}
