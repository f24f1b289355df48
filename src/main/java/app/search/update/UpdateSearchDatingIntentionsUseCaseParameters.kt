/*
 * Carries the chosen dating intentions and their deal-breaker flag for a search-settings update.
 */
package app.search.update

import kotlinx.collections.immutable.ImmutableList
import app.dating.DatingIntention

internal data class UpdateSearchDatingIntentionsUseCaseParameters(
    val searchDatingIntentions: ImmutableList<DatingIntention>,
    val isDealBreaker: Boolean
)
