package app.profile

/** The profile pager moved to page [index]. */
data class OnPageChanged(val index: Int)
