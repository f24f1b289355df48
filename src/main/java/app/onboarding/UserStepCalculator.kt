/*
 * Checks the user's fields, then the search settings, then the stored location, one condition at a
 * time. The when returns the step of the first failing check, so earlier steps win, and it returns
 * COMPLETED only when every check passes.
 */
package app.onboarding

import app.dating.SearchSettings
import app.dating.User
import app.settings.SessionStore

/** Finds the first profile part a signed-in account still lacks, in onboarding order. */
class UserStepCalculator(private val sessionStore: SessionStore) {
    fun calculate(user: User, userProfile: SearchSettings?): OnboardingStep = when {
        user.name.isBlank() -> OnboardingStep.NAME
        user.age <= 0 -> OnboardingStep.BIRTHDAY
        user.gender.id.isEmpty() -> OnboardingStep.GENDER
        user.sexuality == null || user.sexuality.id.isEmpty() -> OnboardingStep.SEXUALITY
        userProfile == null || userProfile.datingCompositions.isEmpty() -> OnboardingStep.LOOKING_DETAILS
        user.desires.isEmpty() -> OnboardingStep.DESIRES
        // Null photo slots are dropped first, so fewer than two real photos means PHOTOS.
        user.photos.filterNotNull().size < 2 -> OnboardingStep.PHOTOS
        sessionStore.getLocation() == null -> OnboardingStep.LOCATION
        else -> OnboardingStep.COMPLETED
    }
}
