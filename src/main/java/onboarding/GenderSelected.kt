/*
 * Onboarding event carrying the gender information the user chose.
 */
package onboarding

import app.dating.GenderInfo

class GenderSelected(
    val gender: GenderInfo
): OnboardingEvent()
