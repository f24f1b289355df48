/*
 * Input for UpdateSearchRelationshipStylesAction: the replacement style list and whether it is a
 * dealbreaker.
 */
package app.search.update

import app.dating.RelationshipStyle
import kotlinx.collections.immutable.ImmutableList

data class UpdateSearchRelationshipStylesParameters(
    val searchRelationshipStyles: ImmutableList<RelationshipStyle>,
    val isDealBreaker: Boolean
)
