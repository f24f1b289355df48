package app.profile

/** One-off effects of LikeFiltersViewModel. */
sealed interface Setting

/** The filters are saved (or nothing needed saving): the screen closes. */
data object LikeFiltersSaved : Setting
data class ShowLikeFiltersError(val error: Throwable) : Setting
data class ShowBoostErrorEffect(val error: Throwable) : Setting
