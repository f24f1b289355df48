/*
 * Replays ColorSwatch.renderElapsed with a stored modifier and color, passing a single flag word:
 * changed with bit 0 set (0 becomes 1).
 */
package app.onboarding

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

internal class TimerComposable(
    val modifier: Modifier,
    val colorValue: Long,
    val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changedValue: Int) {
        val changedBits = ChangedFlags.update(changed or 1)
        ColorSwatch.renderElapsed(modifier, colorValue, composer, changedBits)
    }
}
