/*
 * Carries the age range applied to locally stored filter settings.
 */
package app.likefilter

data class UpdateAgeRangeLikeFilterLocallyParameters(val range:IntRange)
