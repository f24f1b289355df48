/*
 * Immutable view state holding the loaded relationship styles, the selected ones, the deal-breaker
 * checked and enabled flags, and loading status.
 */
package app.deals

import app.dating.RelationshipStyle
import kotlinx.collections.immutable.ImmutableList

data class SearchRelationshipStyleViewState(
    val relationshipStyleItems: ImmutableList<RelationshipStyle>,
    val selectedRelationshipStyles: ImmutableList<RelationshipStyle>,
    val isDealBreakerChecked: Boolean,
    val isLoading: Boolean,
    val isDealBreakerEnabled: Boolean,
)
