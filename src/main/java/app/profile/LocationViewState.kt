/*
 * Immutable state for a location picker; the defaults describe an empty, idle list with nothing
 * selected.
 */
package app.profile

import app.dating.Location

data class LocationViewState(
    val locationItems: List<Any> = emptyList(),
    val selectedLocation: Location? = null,
    val isCurrentLocationSelected: Boolean = false,
    val isLoading: Boolean = false,
)
