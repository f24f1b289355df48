/*
 * Same shape for relationship styles: available items, the selected subset, and whether options
 * are still loading.
 */
package app.dating.likes

import app.dating.RelationshipStyle
import kotlinx.collections.immutable.ImmutableList

data class LikeFiltersRelationshipStyleViewState(
    val relationshipStyleItems: ImmutableList<RelationshipStyle>,
    val selectedRelationshipStyles: ImmutableList<RelationshipStyle>,
    val isLoading: Boolean,
)
