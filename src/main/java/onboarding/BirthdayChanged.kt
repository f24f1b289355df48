/*
 * Onboarding event carrying the entered birthday as an unparsed string.
 */
package onboarding

class BirthdayChanged(
    val birthDay: String
): OnboardingEvent()
