/*
 * Carries the new maximum distance for UpdateMaxDistanceLikeFilterLocallyUseCase.
 */
package app.likefilter

data class UpdateMaxDistanceLikeFilterParameters(val maxDistance: Int)
