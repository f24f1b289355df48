/*
 * Toggle event carrying the DatingComposition the user is now looking for.
 */
package app.dating.likes

import app.dating.DatingComposition

data class OnLookingForChanged(
    val lookingFor: DatingComposition,
) : ToggleEvent()
