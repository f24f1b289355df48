/*
 * Immutable snapshot of the relationship style screen: choices, picks, counter text, loading.
 */
package app.norvenex

import app.dating.RelationshipStyle
import kotlinx.collections.immutable.ImmutableList

data class RelationshipStyleViewState(
    val relationshipStyleItems: ImmutableList<RelationshipStyle>,
    val selectedRelationshipStyles: ImmutableList<RelationshipStyle>,
    val selectionText: String,
    val isLoading: Boolean,
)
