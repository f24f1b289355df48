package app.ui.feature

import a40.SettingsItemColors
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.compose.FrameRenderer
import app.ui.compose.interleaveBits

// Recomposition lambda: calls drawSettingsItem again with the captured arguments and updated change flags.
fun SettingsItemLambda(
    modifier: Modifier,
    primary: Int,
    secondary: Int,
    enabled: Boolean,
    selected: Boolean,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    colors: SettingsItemColors,
    changed: Int,
    defaultFlags: Int,
): (Composer, Int) -> Unit = { composer, _ ->
    FrameRenderer.drawSettingsItem(modifier, primary, secondary, enabled, selected, onClick, onLongClick, colors, composer, interleaveBits(changed or 1), defaultFlags)
}
