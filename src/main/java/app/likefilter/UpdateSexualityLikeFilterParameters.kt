/*
 * Carries the filter items from which sexualities are saved.
 */
package app.likefilter

import app.dating.FilterItem
import kotlinx.collections.immutable.ImmutableList

data class UpdateSexualityLikeFilterParameters(val sexualities: ImmutableList<FilterItem>)
