/*
 * Onboarding event carrying the full current list of image upload progress states.
 */
package onboarding

import app.progress.ProgressState

data class ImageUpdated(
    val images: List<ProgressState>
): OnboardingEvent()
