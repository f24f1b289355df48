/*
 * Carries the filter items from which dating compositions are saved.
 */
package app.likefilter

import app.dating.FilterItem
import kotlinx.collections.immutable.ImmutableList

data class UpdateLikeFiltersDatingCompositionsParameters(
    val datingCompositions: ImmutableList<FilterItem>)
