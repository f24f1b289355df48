package onboarding

import app.dating.DatingComposition
import app.dating.Sexuality
import ui.onboarding.PhoneNumber

// What the onboarding screens send to OnboardingViewModel.handleIntent.

class PhoneNumberChanged(val phoneNumber: PhoneNumber) : OnboardingEvent()

class OtpCodeChanged(val code: String) : OnboardingEvent()

class NameChanged(val name: String) : OnboardingEvent()

class SexualitySelected(val sexuality: Sexuality) : OnboardingEvent()

class DatingCompositionToggled(val composition: DatingComposition) : OnboardingEvent()

object RefreshLocationState : OnboardingEvent()

object RetryClicked : OnboardingEvent()

object BackClicked : OnboardingEvent()

/** Photos step: the chosen pictures (local paths, or https addresses of uploaded ones). */
object AddPhotosEvents {
    class ImageUpdated(val images: List<String>) : OnboardingEvent()
}

/** The argument-less taps and system answers of the steps (the PresetEvent singletons). */
object ToolbarViewModelEvents {
    @JvmField val NextClicked: PresetEvent = PresetEvent.KindA
    @JvmField val FinishClicked: PresetEvent = PresetEvent.KindB
    @JvmField val ResendCodeClicked: PresetEvent = PresetEvent.KindC
    @JvmField val LocationPermissionAccepted: PresetEvent = PresetEvent.KindD
    @JvmField val LocationPermissionDenied: PresetEvent = PresetEvent.KindE
    @JvmField val LocationPermissionShown: PresetEvent = PresetEvent.KindF
    @JvmField val BirthdayConfirmationShown: PresetEvent = PresetEvent.KindG
    @JvmField val BirthdayConfirmationDismissed: PresetEvent = PresetEvent.KindH
    @JvmField val GenderConfirmationShown: PresetEvent = PresetEvent.KindI
    @JvmField val GenderConfirmationDismissed: PresetEvent = PresetEvent.KindJ
    @JvmField val ShareClicked: PresetEvent = PresetEvent.KindK
    @JvmField val ReportBugClicked: PresetEvent = PresetEvent.KindL
    @JvmField val CaptchaClosed: PresetEvent = PresetEvent.KindM
    @JvmField val SmsSelected: PresetEvent = PresetEvent.KindN
    @JvmField val WhatsAppSelected: PresetEvent = PresetEvent.KindO
}

/** One-off effects for the screen (MarkerImpl.PrimaryInstance: onboarding finished; SecondaryInstance: left). */
typealias OnboardingUiEvent = OnboardingMarker

/** Share the partner invite link. */
class SharePartnerLink(val link: Any) : OnboardingMarker
