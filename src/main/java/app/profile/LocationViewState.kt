package app.profile

import app.dating.Location2

/**
 * Defaults: nothing selected, current location off, not loading.
 */
data class LocationViewState(
    val locationItems: List<Any> = emptyList(),
    val selectedLocation: Location2? = null,
    val isCurrentLocationSelected: Boolean = false,
    val isLoading: Boolean = false,
)
