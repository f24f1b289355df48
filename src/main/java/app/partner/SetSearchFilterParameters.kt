package app.partner

/** What SetSearchFilterUseCase takes: whether the filter is on (the users are then loaded from the first page). */
data class SetSearchFilterParameters(val filterEnabled: Boolean)
