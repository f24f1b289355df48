package app.config

import onboarding.OnboardingViewModel
import onboarding.PresetEvent
import onboarding.SkipEvent

/**
 * Maps each kind code to one onboarding event. Several codes share an event, and any code outside
 * 0..9, negatives included, sends KindL.
 */
internal class EmitActionLambda(
    private val emitter: OnboardingViewModel,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // Kinds 0, 1 and 3 all send KindC.
            0 -> emitter.send(PresetEvent.KindC)
            1 -> emitter.send(PresetEvent.KindC)
            2 -> emitter.send(PresetEvent.KindA)
            3 -> emitter.send(PresetEvent.KindC)
            4 -> emitter.send(PresetEvent.KindB)
            5 -> emitter.send(SkipEvent.Instance)
            6 -> emitter.send(SkipEvent.Instance)
            7 -> emitter.send(PresetEvent.KindG)
            8 -> emitter.send(PresetEvent.KindF)
            9 -> emitter.send(PresetEvent.KindK)
            else -> emitter.send(PresetEvent.KindL)
        }
    }
}
