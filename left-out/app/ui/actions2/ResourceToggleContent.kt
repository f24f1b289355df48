/*
 * Builds a vertical block of an action button, intro text, a toggle row and outro caption, all
 * spaced by the theme spacing. Strings come from the given StringResolver and colours and
 * typography from the theme. The toggle shows the caller's checked value and reports any change
 * only as a plain onOutroText call.
 */
package app.ui.actions2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.images.imagePainter
import app.onboarding.Dropdown
import app.palette.textColors
import app.strings.StringResolver
import app.theme.dimensions
import app.theme.typography
import app.ui.buttons.PrimaryButton
import so.nymph.android.design_system.bodyText
import so.nymph.android.design_system.captionText
import so.nymph.shared.resources.IconResources
import so.nymph.shared.resources.StringKeys

@Composable
internal fun ResourceToggleContent(
    stringResolver: StringResolver,
    onIntroText: () -> Unit,
    onOutroText: () -> Unit,
    checked: Boolean,
) {
    Column(verticalArrangement = Arrangement.spacedBy(dimensions().spacing)) {
        // The button label goes through format while the other texts use getString.
        PrimaryButton(stringResolver.format(StringKeys.actionLabel), onIntroText)
        Text(
            text = stringResolver.getString(StringKeys.introText),
            modifier = Modifier.padding(horizontal = dimensions().spacing),
            color = textColors().secondary,
            style = bodyText(typography()),
        )
        // The new checked value is dropped, so the caller must flip `checked` itself after
        // onOutroText runs, or the toggle keeps showing the old state. Keying remember on
        // onOutroText builds a new wrapper only when that callback instance changes.
        val onCheckedChange = remember(onOutroText) {
            { _: Boolean ->
                onOutroText()
            }
        }
        // Checked state is fully controlled from the parameter. For example, with checked = false,
        // a tap calls onOutroText and shows true only once the caller recomposes with true.
        Dropdown(
            description = null,
            onCheckedChange = onCheckedChange,
            checked = checked,
            label = stringResolver.getString(StringKeys.toggleLabel),
            icon = imagePainter(IconResources.toggleIcon.resourceId),
        )
        Text(
            text = stringResolver.getString(StringKeys.outroText),
            modifier = Modifier.padding(horizontal = dimensions().spacing),
            color = textColors().secondary,
            style = captionText(typography()),
        )
    }
}
