/*
 * Carries an age range and its deal-breaker flag for a local update.
 */
package app.search.update

internal data class UpdateAgeRangeLocallyParameters(val range: IntRange, val isDealBreaker: Boolean)
