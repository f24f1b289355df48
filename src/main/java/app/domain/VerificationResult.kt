/*
 * Turns the onboarding step reached after phone verification into the matching VerifyCodeResult,
 * one result per step.
 */
package app.domain

import app.onboarding.OnboardingStep
import app.verification.VerifyCodeResult

/** The outcome of a verified phone code: where onboarding goes on. */
data class VerificationResult(val step: OnboardingStep) {
    /**
     * Computed on every read with no else branch, so a new OnboardingStep constant won't compile
     * until it gets a result here; for example PHOTOS gives PhotosNeeded.
     */
    val codeResult: VerifyCodeResult
        get() = when (step) {
            OnboardingStep.NAME -> VerifyCodeResult.NameNeeded
            OnboardingStep.BIRTHDAY -> VerifyCodeResult.BirthdayNeeded
            OnboardingStep.GENDER -> VerifyCodeResult.GenderNeeded
            OnboardingStep.SEXUALITY -> VerifyCodeResult.SexualityNeeded
            OnboardingStep.LOOKING_DETAILS -> VerifyCodeResult.LookingDetailsNeeded
            OnboardingStep.DESIRES -> VerifyCodeResult.DesiresNeeded
            OnboardingStep.PHOTOS -> VerifyCodeResult.PhotosNeeded
            OnboardingStep.LOCATION -> VerifyCodeResult.LocationNeeded
            OnboardingStep.COMPLETED -> VerifyCodeResult.Completed
        }
}
