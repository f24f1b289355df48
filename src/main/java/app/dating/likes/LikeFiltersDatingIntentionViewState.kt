/*
 * Screen state for the dating-intention like filter: available options, chosen ones, loading flag.
 */
package app.dating.likes

import app.dating.DatingIntention
import kotlinx.collections.immutable.ImmutableList

data class LikeFiltersDatingIntentionViewState(
    val datingIntentionItems: ImmutableList<DatingIntention>,
    val selectedDatingIntentions: ImmutableList<DatingIntention>,
    val isLoading: Boolean,
)
