/*
 * Sets a Compose flag to true and then sends an onboarding event: GenderConfirmationShown for kind
 * 0, BirthdayConfirmationDismissed for every other kind, negatives included.
 */
package app.config

import androidx.compose.runtime.MutableState
import onboarding.OnboardingViewModel
import onboarding.PresetEvent

internal class ToggleFlagLambda(
    private val emitter: OnboardingViewModel,
    private val flagState: MutableState<Boolean>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        flagState.value = true
        when (kind) {
            0 -> emitter.send(PresetEvent.GenderConfirmationShown)
            else -> emitter.send(PresetEvent.BirthdayConfirmationDismissed)
        }
    }
}
