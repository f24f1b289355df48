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
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.palette.appColors
import app.report.BlockedUserScreen
import app.theme.appTypography
import app.theme.dimensions
import so.nymph.android.R
import so.nymph.android.design_system.bodyStyle
import so.nymph.android.design_system.displayStyle

/**
 * What the report screen shows once a user is blocked and reported: the confirmation and the
 * reason. "Got it" goes back with true; the system back goes back with false.
 */
@Composable
internal fun BlockedUserContent(screen: BlockedUserScreen) {
    BackHandler { screen.onGoBack(false) }
    val colors = appColors()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background)
            .padding(dimensions().screenPadding),
        verticalArrangement = Arrangement.Center,
    ) {
        Text(
            text = stringResource(R.string.dialog_reported_title),
            modifier = Modifier.fillMaxWidth(),
            color = colors.primaryText,
            textAlign = TextAlign.Center,
            style = appTypography().displayStyle(),
        )
        Spacer(Modifier.height(dimensions().textSpacing))
        Text(
            text = stringResource(R.string.dialog_reported_description),
            modifier = Modifier.fillMaxWidth(),
            color = colors.secondaryText,
            textAlign = TextAlign.Center,
            style = appTypography().bodyStyle(),
        )
        if (screen.reason.isNotEmpty()) {
            Spacer(Modifier.height(dimensions().spacing))
            Text(
                text = screen.reason,
                modifier = Modifier.fillMaxWidth().testTag("reason"),
                color = colors.secondaryText,
                textAlign = TextAlign.Center,
                style = appTypography().bodyStyle(),
            )
        }
        Spacer(Modifier.height(dimensions().sectionSpacing))
        Button(
            onClick = { screen.onGoBack(true) },
            modifier = Modifier.fillMaxWidth().height(dimensions().buttonHeight),
            colors = ButtonDefaults.buttonColors(containerColor = colors.primary, contentColor = colors.onPrimary),
        ) {
            Text(stringResource(R.string.got_it), style = appTypography().bodyStyle())
        }
    }
}
