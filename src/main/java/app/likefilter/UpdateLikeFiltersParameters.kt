/*
 * Wraps a complete LikeFilters value to be clamped and saved.
 */
package app.likefilter

import app.dating.LikeFilters

data class UpdateLikeFiltersParameters(val likeFilters: LikeFilters)
