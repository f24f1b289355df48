package app.location

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.report.BlockedUserScreen
import app.theme.AppTheme
import cafe.adriel.voyager.navigator.CurrentScreen
import screens.ScreenScaffold
import so.nymph.android.ReportActivity

@Composable
fun ReportContent(
    reason: String,
    userId: String,
    activity: ReportActivity,
) {
    AppTheme.withDefaultColors {
        // Keyed on activity, so recompositions reuse one lambda. A different activity gets a new
        // one. ActionLambda kind 0: true sets RESULT_OK, false RESULT_CANCELED, then finishes.
        val onBackPressed = remember(activity) {
            ActionLambda(activity, 0).let { finishWithResult -> { success: Boolean -> finishWithResult(success); Unit } }
        }
        // Back from BlockedUserScreen finishes the hosting ReportActivity.
        ScreenScaffold.show(
            screen = BlockedUserScreen(
                userId = userId,
                reason = reason,
                onGoBack = onBackPressed,
            ),
            content = { CurrentScreen() },
        )
    }
}
