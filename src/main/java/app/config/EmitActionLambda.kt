package app.config

import onboarding.OnboardingViewModel
import onboarding.PresetEvent
import onboarding.SkipEvent

/**
 * Maps each kind code to one onboarding event. Several codes share an event, and any code outside
 * 0..9, negatives included, sends ReportBugClicked.
 */
internal class EmitActionLambda(
    private val emitter: OnboardingViewModel,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // Kinds 0, 1 and 3 all send ResendCodeClicked.
            0 -> emitter.send(PresetEvent.ResendCodeClicked)
            1 -> emitter.send(PresetEvent.ResendCodeClicked)
            2 -> emitter.send(PresetEvent.NextClicked)
            3 -> emitter.send(PresetEvent.ResendCodeClicked)
            4 -> emitter.send(PresetEvent.FinishClicked)
            5 -> emitter.send(SkipEvent.Instance)
            6 -> emitter.send(SkipEvent.Instance)
            7 -> emitter.send(PresetEvent.BirthdayConfirmationShown)
            8 -> emitter.send(PresetEvent.LocationPermissionShown)
            9 -> emitter.send(PresetEvent.ShareClicked)
            else -> emitter.send(PresetEvent.ReportBugClicked)
        }
    }
}
