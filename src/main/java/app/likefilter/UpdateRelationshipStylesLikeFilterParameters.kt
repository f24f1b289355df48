/*
 * Carries the selected relationship style items as an immutable list.
 */
package app.likefilter

import app.dating.RelationshipStyleItem
import kotlinx.collections.immutable.ImmutableList

data class UpdateRelationshipStylesLikeFilterParameters(
    val relationshipStyles: ImmutableList<RelationshipStyleItem>
)
