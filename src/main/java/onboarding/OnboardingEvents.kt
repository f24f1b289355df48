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
    @JvmField val NextClicked: PresetEvent = PresetEvent.NextClicked
    @JvmField val FinishClicked: PresetEvent = PresetEvent.FinishClicked
    @JvmField val ResendCodeClicked: PresetEvent = PresetEvent.ResendCodeClicked
    @JvmField val LocationPermissionAccepted: PresetEvent = PresetEvent.LocationPermissionAccepted
    @JvmField val LocationPermissionDenied: PresetEvent = PresetEvent.LocationPermissionDenied
    @JvmField val LocationPermissionShown: PresetEvent = PresetEvent.LocationPermissionShown
    @JvmField val BirthdayConfirmationShown: PresetEvent = PresetEvent.BirthdayConfirmationShown
    @JvmField val BirthdayConfirmationDismissed: PresetEvent = PresetEvent.BirthdayConfirmationDismissed
    @JvmField val GenderConfirmationShown: PresetEvent = PresetEvent.GenderConfirmationShown
    @JvmField val GenderConfirmationDismissed: PresetEvent = PresetEvent.GenderConfirmationDismissed
    @JvmField val ShareClicked: PresetEvent = PresetEvent.ShareClicked
    @JvmField val ReportBugClicked: PresetEvent = PresetEvent.ReportBugClicked
    @JvmField val CaptchaClosed: PresetEvent = PresetEvent.CaptchaClosed
    @JvmField val SmsSelected: PresetEvent = PresetEvent.SmsSelected
    @JvmField val WhatsAppSelected: PresetEvent = PresetEvent.WhatsAppSelected
}

/** One-off effects for the screen (MarkerImpl.Finished and MarkerImpl.Left: onboarding finished or left). */
typealias OnboardingUiEvent = OnboardingMarker

/** Share the partner invite link. */
class SharePartnerLink(val link: Any) : OnboardingMarker
