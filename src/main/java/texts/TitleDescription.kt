/*
 * Lays out a title above its description in a Column, each a Text with the app's colours and the
 * TextStyles title and body styles.
 */
package texts

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import app.palette.appColors
import app.theme.appTypography
import app.theme.dimensions
import so.nymph.android.design_system.bodyStyle
import so.nymph.android.design_system.titleStyle

/** A title over its description (the reasons survey's result, feedback/ui/ReasonSectionContent). */
@Composable
fun TitleDescription(modifier: Modifier = Modifier, title: String, description: AnnotatedString) {
    // The caller's modifier applies only to the Column, not to either Text.
    Column(modifier) {
        Text(title, color = appColors().primaryText, style = appTypography().titleStyle())
        // Top padding of dimensions().textSpacing separates the description from the title, and
        // its colour is secondaryText.
        Text(
            description,
            modifier = Modifier.padding(top = dimensions().textSpacing),
            color = appColors().secondaryText,
            style = appTypography().bodyStyle(),
        )
    }
}
