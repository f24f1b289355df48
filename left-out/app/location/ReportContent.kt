package app.location

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.report.BlockedUserScreen
import app.theme2.AppTheme
import cafe.adriel.voyager.navigator.CurrentScreen
import screens.ScreenScaffold
import so.nymph.android.ReportActivity

@Composable
fun ReportContent(
    reporterDisplayName: String,
    reporterImageUrl: String?,
    activity: ReportActivity,
) {
    AppTheme.withDefaultColors {
        // Keyed on activity, so recompositions reuse one lambda. A different activity gets a new
        // one. The lambda's argument is ignored.
        val onBackPressed = remember(activity) {
            { _: Any? -> activity.finish() }
        }
        // Back from BlockedUserScreen finishes the hosting ReportActivity.
        ScreenScaffold.show(
            screen = BlockedUserScreen(
                profileName = reporterDisplayName,
                profileImage = reporterImageUrl,
                onBackPressed = onBackPressed,
            ),
            sniff = { CurrentScreen() },
        )
    }
}
