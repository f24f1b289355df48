/*
 * Carries the filter items from which dating intentions are saved.
 */
package app.likefilter

import app.dating.FilterItem
import kotlinx.collections.immutable.ImmutableList

data class UpdateDatingIntentionsLikeFilterUseCaseParameters(val datingIntentions:ImmutableList<FilterItem>)
