/*
 * Replays one of three text-related composables, with the mode fixed by whichever public
 * constructor built the instance. The private constructor stores value and label as Any?. Each
 * public constructor accepts exactly the types that its mode later casts them back to.
 */
package app.onboarding

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

// value and label hold strings or callbacks, depending on the mode
internal class TextComposable private constructor(
    val mode: Int,
    val modifier: Modifier,
    val value: Any?,
    val enabled: Boolean,
    val checked: Boolean,
    val changed: Int,
    val changedFlags: Int,
    val label: Any?,
) : (Composer, Int) -> Unit {
    /**
     * Mode 0: value and label are both strings, passed on to HeroImage.display.
     */
    constructor(
        modifier: Modifier,
        value: String,
        label: String,
        enabled: Boolean,
        checked: Boolean,
        changed: Int,
        changedFlags: Int,
    ) : this(0, modifier, value, enabled, checked, changed, changedFlags, label)

    /**
     * Mode 1: value is a string and label a callback, passed on to OnboardingComponents.score.
     */
    constructor(
        modifier: Modifier,
        value: String,
        enabled: Boolean,
        checked: Boolean,
        label: () -> Unit,
        changed: Int,
        changedFlags: Int,
    ) : this(1, modifier, value, enabled, checked, changed, changedFlags, label)

    /**
     * Mode 2: value and label are both callbacks, passed on to NumericField.show.
     */
    constructor(
        modifier: Modifier,
        enabled: Boolean,
        checked: Boolean,
        value: () -> Unit,
        label: () -> Unit,
        changed: Int,
        changedFlags: Int,
    ) : this(2, modifier, value, enabled, checked, changed, changedFlags, label)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changedValue: Int) {
        // The casts match the stored types because only the matching constructor sets each mode.
        // Every branch sets bit 0 of changed, so 2 becomes 3.
        when (mode) {
            0 -> HeroImage.display(modifier, value as String, label as String, enabled, checked, composer, ChangedFlags.update(changed or 1), changedFlags)
            1 -> OnboardingComponents.score(modifier, value as String, enabled, checked, label as () -> Unit, composer, ChangedFlags.update(changed or 1), changedFlags)
            else -> NumericField.show(modifier, enabled, checked, value as () -> Unit, label as () -> Unit, composer, ChangedFlags.update(changed or 1), changedFlags)
        }
    }
}
