package app.profile2

import app.dating.DatingComposition

/**
 * Event carrying the selected dating composition.
 */
class LookingForSelected(val lookingFor: DatingComposition) : ToggleEvent()
