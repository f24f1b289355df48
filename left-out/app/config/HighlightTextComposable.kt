package app.config

import androidx.compose.foundation.layout.e_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.compose.util.appColors
import app.compose.util.ComposeHelpers
import app.coroutines.ThemeColors
import app.theme2.AppTheme
import app.compose.b4_2
import app.compose.u4_2
import so.nymph.shared.resources.ColorPalette
import so.nymph.shared.resources.ImageAssets

/**
 * Shows the indicator composable when [useSmallStyle] is set, otherwise an icon.
 *
 * @param useSmallStyle Whether the indicator is shown instead of the icon.
 * @param highlighted Whether the icon takes the palette colour instead of the theme's inactive icon colour.
 */
@Composable
internal fun HighlightTextComposable(
    useSmallStyle: Boolean,
    highlighted: Boolean,
) {
    // The indicator is always drawn in palette black, whatever highlighted is.
    if (useSmallStyle) {
        u4_2.a(
            e_2.n(Modifier, AppTheme.darkColorsLocal.current.indicatorSize),
            ThemeColors.color(ColorPalette.black),
            2,
        )
    } else {
        // Only this icon branch reads highlighted. It picks palette black when highlighted,
        // otherwise the theme's inactive icon colour.
        b4_2.a(
            ComposeHelpers.painter(ImageAssets.StatusIcon.resource),
            null,
            tint = if (highlighted) {
                ThemeColors.color(ColorPalette.black)
            } else {
                appColors().inactiveIcon
            },
        )
    }
}
