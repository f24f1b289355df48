package app.search.update

/** Input for UpdateSearchDistanceUseCase: the largest search distance and whether it is a deal-breaker. */
internal data class UpdateSearchDistanceParameters(val distance: Int, val isDealBreaker: Boolean)
