/*
 * Replays a call that takes a modifier and three actions, routing by mode to one of three
 * composables that all receive the arguments in the same order.
 */
package app.onboarding

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

internal class DispatchingComposable(
    val modifier: Modifier,
    val leadingAction: () -> Unit,
    val trailingAction: () -> Unit,
    val contentAction: () -> Unit,
    val changed: Int,
    val changedFlags: Int,
    val mode: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changedValue: Int) {
        // Mode 0 goes to OnboardingComponents.show, mode 1 to ComponentsKt.PhotoPickerSheet, and
        // any other value to SlideHero.render.
        when (mode) {
            0 -> OnboardingComponents.show(modifier, leadingAction, trailingAction, contentAction, composer, ChangedFlags.update(changed or 1), changedFlags)
            1 -> ComponentsKt.PhotoPickerSheet(modifier, leadingAction, trailingAction, contentAction, composer, ChangedFlags.update(changed or 1), changedFlags)
            else -> SlideHero.render(modifier, leadingAction, trailingAction, contentAction, composer, ChangedFlags.update(changed or 1), changedFlags)
        }
    }
}
