/*
 * Replays one of three stored composable calls, chosen by mode, passing a single untyped payload
 * whose expected type depends on that mode.
 */
package app.onboarding

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

internal class ComposableInvoker(
    val modifier: Modifier,
    val payload: Any?,
    val size: Int,
    val changed: Int,
    val changedFlags: Int,
    val mode: Int,
) : (Composer, Int) -> Unit {
    /**
     * Always builds mode 0, storing onClick as the payload that HeroImage.show receives.
     */
    constructor(
        size: Int,
        changed: Int,
        changedFlags: Int,
        modifier: Modifier,
        onClick: () -> Unit,
    ) : this(modifier, onClick, size, changed, changedFlags, 0)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changedValue: Int) {
        // Mode 0 expects a () -> Unit, mode 1 a String, and any other mode a BadgeInfo. A payload
        // that does not match its mode fails its cast here when invoked.
        when (mode) {
            0 -> HeroImage.show(size, modifier, payload as () -> Unit, composer, ChangedFlags.update(changed or 1), changedFlags)
            1 -> SlideHero.show(modifier, payload as String, size, composer, ChangedFlags.update(changed or 1), changedFlags)
            else -> HeroBadge.render(modifier, payload as BadgeInfo, size, composer, ChangedFlags.update(changed or 1), changedFlags)
        }
    }
}
