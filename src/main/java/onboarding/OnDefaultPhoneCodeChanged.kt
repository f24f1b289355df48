/*
 * Onboarding event carrying the new default phone code as a string.
 */
package onboarding

data class OnDefaultPhoneCodeChanged(
    val code: String
): OnboardingEvent()
