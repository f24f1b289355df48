package app.dating

/** The "any intention" entry that heads the nomenclature list LoadNomenclatureUseCase builds. */
object AnyDatingIntention
