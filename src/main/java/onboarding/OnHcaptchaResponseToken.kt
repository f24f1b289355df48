/*
 * Onboarding event carrying the response token string returned by hCaptcha.
 */
package onboarding

data class OnHcaptchaResponseToken(
    val token: String
): OnboardingEvent()
