/*
 * Wraps the single location passed to the location update use case.
 */
package app.onboarding

import app.dating.Location

data class UpdateUserLocationParameters(val location: Location)
