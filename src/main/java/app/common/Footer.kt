/*
 * Renders the app's version name and build number as a centred caption, read from the shared
 * AppConfig.
 */
package app.common

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.config.AppConfig
import app.palette.appColors
import app.theme.appTypography
import so.nymph.android.design_system.captionStyle

/** The app's version and build number, centred. */
@Composable
fun Footer(modifier: Modifier) {
    // When no shared AppConfig is held yet, one is created and stored so that later compositions
    // of the footer reuse it instead of building a new one.
    val config = AppConfig.instance ?: AppConfig().also { AppConfig.instance = it }
    Box(modifier, contentAlignment = Alignment.Center) {
        Text(
            "v${config.versionName} (${config.buildNumber})",
            color = appColors().secondaryText,
            style = appTypography().captionStyle(),
        )
    }
}
