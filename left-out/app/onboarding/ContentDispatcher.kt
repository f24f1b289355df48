/*
 * Replays one of three content-taking composables, chosen by mode, each receiving the same
 * modifier and content lambda.
 */
package app.onboarding

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

internal class ContentDispatcher(
    val changed: Int,
    val changedFlags: Int,
    val mode: Int,
    val modifier: Modifier,
    val content: () -> Unit,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changedValue: Int) {
        // Mode 0 selects OnboardingComponents.render, mode 1 DrawerContent.render, and every other
        // mode FrameContent.display; each receives changed with bit 0 set.
        when (mode) {
            0 -> OnboardingComponents.render(modifier, content, composer, ChangedFlags.update(changed or 1), changedFlags)
            1 -> DrawerContent.render(modifier, content, composer, ChangedFlags.update(changed or 1), changedFlags)
            else -> FrameContent.display(modifier, content, composer, ChangedFlags.update(changed or 1), changedFlags)
        }
    }
}
