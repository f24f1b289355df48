/*
 * Turns a callback value into an onboarding event sent to the view model, with the fixed kind code
 * choosing the event. Kinds 1 to 7 cast the value and send their event directly. Kinds 0 and 8 to
 * 12 cast it to String and go through the String overload. Any kind outside 0..12 ignores the
 * value and sends LocationPermissionDenied. A null value, or one of the wrong type for its kind,
 * makes the cast throw.
 */
package app.config

import onboarding.BirthdayChanged
import onboarding.CompositionSelected
import onboarding.DesireSelected
import onboarding.GenderSelected
import onboarding.ImageUpdated
import onboarding.NameEvent
import onboarding.OnHcaptchaResponseToken
import onboarding.OnboardingViewModel
import onboarding.OnDefaultPhoneCodeChanged
import onboarding.PhoneNumberEntered
import onboarding.PresetEvent
import onboarding.SexualitySelected
import onboarding.TextEvent
import onboarding.ToggleEvent
import app.dating.DatingComposition
import app.dating.Desire
import app.dating.GenderInfo
import app.dating.Sexuality
import ui.onboarding.PhoneNumber

internal class EmitTextLambda(
    private val emitter: OnboardingViewModel,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            // String kinds are routed through the String overload, so both entry points send the
            // same event for them.
            0 -> invoke(value as String)
            1 -> emitter.send(GenderSelected(value as GenderInfo))
            2 -> emitter.send(SexualitySelected(value as Sexuality))
            3 -> emitter.send(CompositionSelected(value as DatingComposition))
            4 -> emitter.send(ToggleEvent(value as Boolean))
            5 -> emitter.send(PhoneNumberEntered(value as PhoneNumber))
            6 -> emitter.send(DesireSelected(value as Desire))
            7 -> emitter.send(ImageUpdated(value as List<*>))
            8 -> invoke(value as String)
            9 -> invoke(value as String)
            10 -> invoke(value as String)
            11 -> invoke(value as String)
            12 -> invoke(value as String)
            else -> emitter.send(PresetEvent.LocationPermissionDenied)
        }
    }

    /**
     * Kinds 9 and 10 both send TextEvent. Kind 12, and any kind without its own branch here
     * (including 1 to 7 if this overload is called directly), sends OnHcaptchaResponseToken.
     */
    operator fun invoke(value: String) {
        when (kind) {
            0 -> emitter.send(BirthdayChanged(value))
            8 -> emitter.send(OnDefaultPhoneCodeChanged(value))
            9 -> emitter.send(TextEvent(value))
            10 -> emitter.send(TextEvent(value))
            11 -> emitter.send(NameEvent(value))
            else -> emitter.send(OnHcaptchaResponseToken(value))
        }
    }
}
