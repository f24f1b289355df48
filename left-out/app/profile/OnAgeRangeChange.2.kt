/*
 * A SearchSettingsEvent that carries an age IntRange and compares by value.
 */
package app.profile

data class OnAgeRangeChange(val range: IntRange) : SearchSettingsEvent()
