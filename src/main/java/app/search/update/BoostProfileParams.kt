package app.search.update

/** Input for BoostProfileUseCase, which posts a boost: [numberOfBoosts] is the number of boosts used. */
internal data class BoostProfileParams(val numberOfBoosts: Int)
