/*
 * Onboarding marker carrying the progress state for the force update dialog.
 */
package onboarding

import app.progress.ProgressState

data class ShowForceUpdateDialog(
    val forceUpdateState: ProgressState
): OnboardingMarker
