/*
 * The same age-range payload, here as a ProfileEffect with value equality.
 */
package app.profile

data class OnAgeRangeChange(val range: IntRange) : ProfileEffect()
