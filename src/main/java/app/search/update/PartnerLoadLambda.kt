package app.search.update

/** Input for UpdateSearchRadiusUseCase, which in fact posts a boost: [radius] is the number of boosts used. */
internal data class PartnerLoadLambda(val radius: Int)
