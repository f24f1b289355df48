package app.onboarding

import app.dating.Location2

/**
 * Holds the location that UpdateUserLocationUseCase passes unchanged to updateUserLocation.
 */
data class UpdateUserLocationParameters(val location: Location2)
