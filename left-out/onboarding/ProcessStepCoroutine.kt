/*
 * Routes input for the current onboarding step: authenticate with the stored phone number on phone
 * entry, resend the code on verification, and do nothing on any other step.
 */
package onboarding

import ui.onboarding.OnboardingStep

suspend fun OnboardingViewModel.processStep(inputText: String) {
    when (state.value.currentStep) {
        OnboardingStep.EnterPhoneNumber -> { authenticate(state.value.enterPhoneNumber.phoneNumber, inputText) }
        OnboardingStep.VerifyPhoneNumber -> { resendCode(inputText) }
        else -> { /* no op */ }
    }
}
