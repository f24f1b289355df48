package app.dating

/** The distance like filter, as one item of the filter list. */
object DistanceFilterItem : FilterItem("distance")
