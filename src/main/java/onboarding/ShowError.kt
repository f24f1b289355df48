/*
 * Onboarding marker that carries the throwable to present as an error.
 */
package onboarding

class ShowError(
    val error: Throwable
): OnboardingMarker
