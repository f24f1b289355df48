/*
 * Onboarding event carrying the one desire that the user picked.
 */
package onboarding

import app.dating.Desire

class DesireSelected(
    val desire: Desire
): OnboardingEvent()
