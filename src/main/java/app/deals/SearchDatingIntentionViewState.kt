/*
 * Immutable view state that pairs the loaded dating intentions and the chosen ones with
 * deal-breaker flags and loading status.
 */
package app.deals

import app.dating.DatingIntention
import kotlinx.collections.immutable.ImmutableList

data class SearchDatingIntentionViewState(
    val datingIntentionItems: ImmutableList<DatingIntention>,
    val selectedDatingIntentions: ImmutableList<DatingIntention>,
    val isDealBreakerChecked: Boolean,
    val isLoading: Boolean,
    val isDealBreakerEnabled: Boolean,
)
