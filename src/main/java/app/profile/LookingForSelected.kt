/*
 * Toggle event carrying the dating composition the user chose.
 */
package app.profile

import app.dating.DatingComposition

class LookingForSelected(val lookingFor: DatingComposition) : ToggleEvent()
