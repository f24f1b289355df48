/*
 * Captures a modifier, a color and a visibility flag and replays ColorSwatch.render with them,
 * setting bit 0 of changed first (6 becomes 7) before ChangedFlags.update.
 */
package app.onboarding

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

internal class ColorComposable(
    val modifier: Modifier,
    val colorValue: Long,
    val visible: Boolean,
    val changed: Int,
    val changedFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changedValue: Int) {
        ColorSwatch.render(modifier, colorValue, visible, composer, ChangedFlags.update(changed or 1), changedFlags)
    }
}
